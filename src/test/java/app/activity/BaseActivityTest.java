/*
 * Tests the activity base through GameScreen, a minimal ParamActivity subclass. Each test builds
 * the screen with Robolectric, drives its lifecycle and the main looper, then checks results
 * through outside state: the activity's own preferences, MobileAds, AppLovin privacy settings and
 * the view tree. Settings are written directly into the settings file that Properties reads, so
 * they must be stored before the screen is built.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import adconfig.DefaultConfig;
import ads.AdRequests;
import config.RequestLoader;
import source.LoaderSource;
import ads.RewardCallback;
import graphics.BackgroundSource;
import ui.StartupBackground;
import words.gui.android.R;
import words.gui.android.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /** A game screen as the game builds one on the activity base. */
    public static class GameScreen extends ParamActivity<String> {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The info layout supplies infoText, which the landscape test finds inside the middle
            // pane.
            setContentView(R.layout.activity_info);
        }

        @Override
        protected BackgroundSource getBackgroundSource() {
            // StartupBackground provides the bitmap background that
            // screenSettingsAndBackgroundApplied expects on the decor view.
            return new StartupBackground();
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private static final int AD_UNIT = R.string.admob_ad_unit_id_banner_submit_words;

    @Before
    public void setUp() {
        // setFillAds is called on the class, so the setting lasts across tests; resetting it here
        // undoes the rewarded test's switch to no fill.
        MobileAds.setFillAds(true);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as ad loads and shows, before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only Integer and Boolean values are handled; any other type fails the Boolean cast with a
     * ClassCastException.
     */
    private void setting(String key, Object value) {
        final android.content.SharedPreferences.Editor e = app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) e.putInt(key, (Integer) value); else e.putBoolean(key, (Boolean) value);
        e.apply();
    }

    @Test
    public void interstitialShowsOnceAndNoOtherLoadsWithinInterval() {
        final ActivityController<GameScreen> controller = Robolectric.buildActivity(GameScreen.class).setup();
        final GameScreen screen = controller.get();
        screen.showAdWithDelay(AD_UNIT, 3);
        idle();
        // A nonzero interstitialTime in the screen's own preferences proves an interstitial was
        // shown.
        assertTrue(screen.getPreferences(Context.MODE_PRIVATE).getLong("interstitialTime", 0) > 0);
        // A load within 180 of that show is refused.
        assertFalse(screen.adController.loadInterstitial(AD_UNIT, 180));
        // the used ad is not shown again when the screen comes back
        screen.getPreferences(Context.MODE_PRIVATE).edit().putLong("interstitialTime", 1).apply();
        controller.pause().resume();
        // The value is still 1, so resuming showed nothing; a new show would have overwritten it.
        assertEquals(1, screen.getPreferences(Context.MODE_PRIVATE).getLong("interstitialTime", 0));
    }

    @Test
    public void requestLoaderHoldsDefaultConfigCallbackAndModeOne() throws Exception {
        final LoaderSource.Callback callback = new LoaderSource.Callback() {};
        final RequestLoader loader = new RequestLoader(callback);
        // RequestLoader exposes none of these, so they are read through reflection.
        final java.lang.reflect.Field[] fields = {RequestLoader.class.getDeclaredField("config"), RequestLoader.class.getDeclaredField("listener"), RequestLoader.class.getDeclaredField("mode")};
        for (java.lang.reflect.Field f : fields) f.setAccessible(true);
        // Comparing the three values as one list checks them together; mode is boxed to Integer 1.
        assertEquals(List.of(DefaultConfig.DEFAULT, callback, 1), List.of(fields[0].get(loader), fields[1].get(loader), fields[2].get(loader)));
    }

    @Test
    public void interstitialWaitsForShowGate() {
        // Paused right after setup, so the show gate is closed before any ad is requested.
        final ActivityController<GameScreen> controller = Robolectric.buildActivity(GameScreen.class).setup().pause();
        assertFalse(controller.get().canShowAds());
        controller.get().showAdWithDelay(AD_UNIT, 3);
        idle();
        // While paused, the request is held: nothing is shown and the time stays 0.
        assertEquals(0, controller.get().getPreferences(Context.MODE_PRIVATE).getLong("interstitialTime", 0));
        controller.resume();
        // Resuming alone shows the held interstitial, with no second request.
        assertTrue(controller.get().getPreferences(Context.MODE_PRIVATE).getLong("interstitialTime", 0) > 0);
    }

    @Test
    public void rewardedAdLoadsReportsReadyAndShowsWithReward() {
        final List<String> events = new ArrayList<>();
        final RewardCallback callback = new RewardCallback() {
            @Override protected void onAdReady() { events.add("ready"); }
            @Override public void onAdLoadFailed(LoadAdError e) { events.add("failed"); }
            @Override public void onAdShowedFullScreenContent() { super.onAdShowedFullScreenContent(); events.add("shown"); }
            @Override public void onUserEarnedReward(RewardItem reward) { events.add("reward"); }
            @Override public void onAdDismissedFullScreenContent() { events.add("dismissed"); }
        };
        final GameScreen screen = Robolectric.buildActivity(GameScreen.class).setup().get();
        // The callback is registered first; resetAds with idle then loads the ad and reports
        // ready, and resumeAds shows it.
        screen.showAd(AD_UNIT, callback);
        screen.resetAds();
        idle();
        screen.resumeAds();
        MobileAds.setFillAds(false);
        // With fill switched off, the next reload fails, which adds the final failed event.
        screen.resetAds();
        idle();
        // The order follows the steps: ready from the first load, shown, reward and dismissed from
        // the show, then failed from the reload without fill.
        assertEquals(List.of("ready", "shown", "reward", "dismissed", "failed"), events);
    }

    @Test
    public void consentReachesAdsAndMuteFollowsSettingExceptForAdFreeUsers() {
        Properties.getInstance(app).setPersonalizedAds(true);
        setting("muted", true);
        final GameScreen screen = Robolectric.buildActivity(GameScreen.class).setup().get();
        // Consent stored before the screen is built reaches AppLovin during setup.
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app));
        screen.updateMuteState();
        assertTrue(MobileAds.isAppMuted());
        setting("muted", false);
        MobileAds.setAppVolume(0.2f);
        screen.updateMuteState();
        assertFalse(MobileAds.isAppMuted());
        // Unmuting also resets the volume from the 0.2 set above back to full.
        assertEquals(1f, MobileAds.getAppVolume(), 0);
        Properties.getInstance(app).saveSubscription("subs_monthly", 1L);
        setting("muted", true);
        screen.updateMuteState();
        // Once a subscription is saved, the user is ad-free and the muted setting no longer mutes
        // ads.
        assertFalse(MobileAds.isAppMuted());
        assertNull(AdRequests.create(true).getNetworkExtrasBundle(AdMobAdapter.class));
        // Personalized requests carry no AdMob extras; non-personalized ones carry npa set to "1",
        // the AdMob flag for non-personalized ads.
        assertEquals("1", AdRequests.create(false).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    @Config(qualifiers = "land")
    public void wideScreenPutsContentBetweenBlackBars() {
        final GameScreen screen = Robolectric.buildActivity(GameScreen.class).setup().get();
        final LinearLayout split = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, split.getChildCount());
        assertEquals(Color.BLACK, ((ColorDrawable) split.getChildAt(0).getBackground()).getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) split.getChildAt(2).getBackground()).getColor());
        assertTrue(split.getChildAt(1).findViewById(R.id.infoText) != null);
        final float share = SplitLayout.getContentWeight(screen);
        // The content gets 1.3 of a total weight of 3.3, so about 0.394 of the width; the other
        // 2.0 goes to the two black bars.
        assertEquals(1.3f / 3.3f, share, 0.001f);
        final android.util.DisplayMetrics m = screen.getResources().getDisplayMetrics();
        // The ad width in dp is the pixel width times the share divided by the density, truncated:
        // for example 800 px at density 2 with share 0.394 gives 157.
        assertEquals((int) (m.widthPixels * share / m.density), screen.adController.defaultAdSize(share).getWidth());
    }

    @Test
    public void portraitScreenShowsContentAlone() {
        final GameScreen screen = Robolectric.buildActivity(GameScreen.class).setup().get();
        assertTrue(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0) instanceof android.widget.ScrollView);
        // In portrait, the content fills the width alone, with weight 1.
        assertEquals(1f, SplitLayout.getContentWeight(screen), 0);
    }

    @Test
    public void screenSettingsAndBackgroundApplied() {
        // Written before the screen is built, since the orientation and keep-on settings are
        // applied during creation.
        setting("screenMode", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setting("keepScreenOn", true);
        final ActivityController<GameScreen> controller = Robolectric.buildActivity(GameScreen.class).setup();
        final GameScreen screen = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(screen.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
        screen.applyBackground(Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) screen.findViewById(android.R.id.content).getBackground()).getColor());
        controller.pause().stop();
        // After stop, the decor view no longer holds the bitmap background.
        assertNull(screen.getWindow().getDecorView().getBackground());
    }

    @Test
    public void inputReachesViewsOnlyWhenHandlerDoesNotConsumeIt() {
        final GameScreen screen = Robolectric.buildActivity(GameScreen.class).setup().get();
        final List<Integer> touches = new ArrayList<>();
        final View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        content.setOnTouchListener((v, e) -> touches.add(e.getAction()));
        final int[] at = new int[2];
        content.getLocationInWindow(at);
        final long now = SystemClock.uptimeMillis();
        // The touch lands 10 px inside the content's window position, so it would hit the content
        // view.
        final MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0);
        screen.onWindowFocusChanged(false);
        assertTrue(screen.dispatchTouchEvent(down));
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // Without window focus, the screen reports the touch and the key as handled, but the
        // content's listener never sees them.
        assertTrue(touches.isEmpty());
        screen.onWindowFocusChanged(true);
        screen.dispatchTouchEvent(down);
        // With focus back, the same event reaches the content listener.
        assertEquals(List.of(MotionEvent.ACTION_DOWN), touches);
    }

    @Test
    public void startedScreenReadsItsDataAndSavedValuesComeBackUnderOwnKeys() {
        final GameScreen caller = Robolectric.buildActivity(GameScreen.class).setup().get();
        caller.startActivityWithData(GameScreen.class, "level 3");
        // The recorded start intent is used to build a second screen, so the extra travels through
        // a real Intent.
        final GameScreen started = Robolectric.buildActivity(GameScreen.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("level 3", started.getExtra());
        final Bundle state = new Bundle();
        started.saveString(state, "name", "x");
        started.saveInt(state, "score", 7);
        // Saved keys are the class's canonical name plus ".p." plus the given key, for example
        // app.activity.BaseActivityTest.GameScreen.p.name.
        assertEquals("x", state.getString(GameScreen.class.getCanonicalName() + ".p.name"));
        assertEquals("x", started.loadString(state, "name"));
        assertEquals(7, started.loadInt(state, "score"));
        // A key never saved loads as false.
        assertFalse(started.loadBoolean(state, "missing"));
    }
}
