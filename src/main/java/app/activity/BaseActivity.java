/*
 * Base class for the app's screens. onCreate reads consent and ad-free state from Properties,
 * builds the AdManager, passes consent to AppLovin, creates the input handler and applies screen
 * settings. Every other method that uses adController or inputHandler needs onCreate to have run
 * first. The lifecycle callbacks track whether the screen is resumed, pause and resume the banner,
 * and set or clear a window background. Touch and key events go to the input handler first.
 * setContentView goes through SplitLayout, and subclasses fill in hooks such as
 * getBackgroundSource, populateMenu and onConsentChanged.
 */
package app.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import screen.ScreenSettings;
import screen.ShowGate;

import ads.AdManager;
import ads.BannerAd;
import ads.RewardCallback;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.MobileAds;

import menu.MenuBuilder;
import menu.MenuPanel;

import graphics.BackgroundSource;

import words.gui.android.R;
import words.gui.android.util.Properties;

import ui.InputHandler;
import ui.UiEvent;
import ui.UiEventListener;

/***
 *
 *  Base Activity - provides ad views
 *
 */
public abstract class BaseActivity extends Activity implements ShowGate, UiEventListener {
    protected InputHandler<BaseActivity> inputHandler;
    /**
     * Stays null when ads are hidden; once set, initAdView never replaces it.
     */
    private BannerAd adView;
    /**
     * True only between onResume and onPause; isInForeground returns it, so canShowAds is false
     * while the screen is paused.
     */
    private boolean resumed = false;
    protected AdManager adController;
    protected MenuPanel menuPanel;

    /**
     * Static so any Activity can apply the user's screen mode; the extra screen option is applied
     * only when it is enabled in Properties.
     */
    public static void applyAppSettings(Activity activity) {
        ScreenSettings.applyMode(activity, Properties.getInstance(activity).getScreenMode());
        if(Properties.getInstance(activity).isScreenOptionEnabled()) {
            ScreenSettings.applyOption(activity);
        }
    }


    protected void initAdView(int adViewId) {
        if(adView == null && !shouldHideAds()) {
            // The banner size is scaled by the content share of the width, for example about 0.39
            // on a wide screen and 1 otherwise; consent changes from the banner are routed to
            // onConsentChanged.
            adView = adController.createBanner(adViewId, adController.defaultAdSize(SplitLayout.getContentWeight(this)), R.id.adViewLayout, 0xFF212121, this::onConsentChanged);
        }
    }

    protected void showAdWithDelay(int id, int delayInMinutes) {
        updateMuteState();
        // The delay is converted from minutes to seconds, so a delay of 5 becomes 300.
        adController.loadInterstitial(id, delayInMinutes * 60);
    }

    /**
     * Only registers the callback for this id with the ad manager; nothing is displayed here.
     */
    protected void showAd(int id, RewardCallback rewardCallback) {
        updateMuteState();
        adController.setRewardCallback(id, rewardCallback);
    }


    protected void updateMuteState() {
        // Ad-free users skip this entirely; otherwise Mobile Ads is muted, or unmuted at full
        // volume 1.0, to match the user's setting.
        if(Properties.getInstance(this).isAdFree()) return;
        if(Properties.getInstance(this).isMuted()) {
            MobileAds.setAppMuted(true);
        } else {
            MobileAds.setAppMuted(false);
            MobileAds.setAppVolume(1.0f);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("words", this + " - onCreate");
        super.onCreate(savedInstanceState);
        // Consent is read once here and passed both to the AdManager and to AppLovin's privacy
        // settings; the AdManager's last argument is true unless the user is ad-free.
        boolean hasConsent = Properties.getInstance(this).hasConsent();
        adController = new AdManager(this, hasConsent, !isAdFree());
        AppLovinPrivacySettings.setHasUserConsent(hasConsent, this);
        inputHandler = new InputHandler<>(this);
        applyAppSettings(this);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        Log.i("words", this + " - onDestroy");
        // The ad manager is torn down before the Activity itself is destroyed.
        adController.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.i("words", this + " - onPause");
        // Cleared before the banner is paused, so canShowAds already reports false.
        resumed = false;
        adController.pauseBanner();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        Log.i("words", this + " - onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Log.i("words", this + " - onResume");
        // Set first, so isInForeground is true for every step below, including showInterstitial.
        resumed = true;
        adController.resumeBanner();
        super.onResume();
        // The background is rebuilt on each resume and removed again in onStop; a null source
        // leaves the window background unchanged.
        BackgroundSource bkgr = getBackgroundSource();
        if(bkgr != null) {
            Bitmap bkgrReal = bkgr.getBitmap(this);
            BitmapDrawable scaledBkgr = new BitmapDrawable(getResources(), bkgrReal);
            getWindow().setBackgroundDrawable(scaledBkgr);
        }
        adController.showInterstitial();
    }

    @Override
    protected void onStart() {
        Log.i("words", this + " - onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.i("words", this + " - onStop");
        getWindow().setBackgroundDrawable(null);
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        inputHandler.onWindowFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAdEvent(UiEvent event) {}


    @Override
    public boolean isInForeground() {
        return resumed;
    }


    /**
     * The default returns null, so no window background is installed.
     */
    protected BackgroundSource getBackgroundSource() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the input handler returns true, the Activity's normal touch dispatch is skipped.
        return inputHandler.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    protected void notifySize(int w, int h) {
        inputHandler.setSize(w, h);
    }

    @Override
    public boolean canShowAds() {
        // Ads need both a resumed screen and a user who is not ad-free.
        return isInForeground() && !shouldHideAds();
    }

    public boolean shouldHideAds() {
        return isAdFree();
    }

    /**
     * The button opens the menu panel in the container, filled through populateMenu.
     */
    protected void initMenu(int buttonId, int containerId) {
        // Both ids are looked up in the current content, so this must run after setContentView.
        menuPanel = new MenuPanel(findViewById(containerId));
        findViewById(buttonId).setOnClickListener(v -> populateMenu(menuPanel.open()));
    }

    /**
     * Hook for subclasses; the default adds no entries.
     */
    public void populateMenu(MenuBuilder menu) {}

    public boolean isAdFree() {
        return Properties.getInstance(this).isAdFree();
    }

    protected void resetAds() {
        // Loads a rewarded ad; resumeAds later asks the manager to show it.
        adController.loadRewarded();
    }

    protected void onConsentChanged(boolean hasConsent) {}

    protected void applyBackground(int backgroundColor) {
        ScreenSettings.applyBackground(this, backgroundColor);
    }

    public void resumeAds() {
        adController.showRewarded();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return inputHandler.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        // super is not called here; SplitLayout calls the View overload of setContentView, so this
        // method does not call itself again.
        SplitLayout.inflateContent(this, layoutResID);
    }
}
