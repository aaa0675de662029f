/*
 * Exercises the word-submission screen under Robolectric against a local WordSubmissionServer on
 * port 8642. Each test opens the screen through start() with three accepted and two unaccepted
 * words. It then taps rows, buttons and menu items and checks the dictionary changes, what the
 * server received, toasts and the banner ad. setUp gives each test a fresh server and ads that
 * fail to fill until a test calls MobileAds.setFillAds(true), and tearDown stops that server. The
 * changes made by taps on the screen are read back straight from dict.
 */
package words.gui.android.activities.submitwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static words.gui.android.TestSupport.until;

import android.app.Application;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import data.DictionaryManager;
import dict.ChangeType;
import dict.Dictionary;
import results.SubmitWordsData;
import submit.server.WordSubmissionServer;
import words.gui.android.R;
import words.gui.android.activities.info.InfoActivity;
import words.gui.android.activities.mainmenu.MainMenuActivity;
import words.gui.android.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class SubmitWordsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Dictionary dict;
    private WordSubmissionServer server;

    @Before
    public void setUp() throws Exception {
        dict = DictionaryManager.load(app, null).getDictionary();
        // With fill off, a banner load fails, so the banner stays hidden until a test lets ads
        // fill.
        MobileAds.setFillAds(false);
        // received collects what the screen sent, "+word" for an addition and "-word" for a
        // deletion, as the submit tests expect.
        server = new WordSubmissionServer(8642);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Started as the game starts it, through ExtrasActivity.startActivityWithData. */
    private ActivityController<SubmitWordsActivity> start(boolean hideAds) {
        // The main menu only starts the intent, which the shadow application records; hideAds
        // travels inside the SubmitWordsData.
        Robolectric.buildActivity(MainMenuActivity.class).setup().get().startActivityWithData(SubmitWordsActivity.class,
                new SubmitWordsData(List.of("word", "game", "able"), List.of("zyx", "qat"), hideAds));
        // getNextStartedActivity takes the recorded intent off the queue, so each start() uses the
        // intent it just made, and the screen is built from it as the game would build it.
        return Robolectric.buildActivity(SubmitWordsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static ListView list(SubmitWordsActivity activity) {
        return activity.findViewById(R.id.wordsListView);
    }

    private static View row(SubmitWordsActivity activity, int position) {
        // A new row view is made on every call (no view to reuse), so a view fetched before a
        // click keeps its old look; the tests fetch the row again to see the new state.
        return list(activity).getAdapter().getView(position, null, list(activity));
    }

    private static String words(SubmitWordsActivity activity) {
        final StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list(activity).getCount(); i++) {
            final View row = row(activity, i);
            final WordItem item = (WordItem) list(activity).getItemAtPosition(i);
            // Header items show their text in R.id.text and word items in wordTextView; the item's
            // header field decides which one is read.
            shown.append(((TextView) row.findViewById(item.header != null ? R.id.text : R.id.wordTextView)).getText()).append('|');
        }
        return shown.toString();
    }

    @Test
    public void reviewShowsSortedSectionsWithHeaders() {
        // Positions run 0 accepted header, 1 ABLE, 2 GAME, 3 WORD, 4 unaccepted header, 5 QAT, 6
        // ZYX. The words are sorted and shown in capitals although they were given lower-case and
        // unsorted, and the other tests tap rows by these positions.
        assertEquals("Accepted words|ABLE|GAME|WORD|Unaccepted words|QAT|ZYX|", words(start(false).get()));
    }

    @Test
    public void tappingWordFlipsItAndChangesDictionaryAndTappingAgainUndoes() {
        final SubmitWordsActivity activity = start(false).get();
        // Position 2 is GAME, an accepted word, so the tap marks it for deletion (red x) and the
        // word filter stops accepting it at once.
        row(activity, 2).findViewById(R.id.wordLayout).performClick();
        final View row = row(activity, 2);
        final ImageView icon = row.findViewById(R.id.wordCheckedImageView);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.red_x, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(ChangeType.DELETE, dict.getChange("game"));
        assertFalse(DictionaryManager.get(app).getWordFilter().accepts("game"));
        // The old row view still has its click listener, so a second tap undoes the first. The
        // change is removed instead of turning into another type, and the icon becomes invisible,
        // not gone.
        row.findViewById(R.id.wordLayout).performClick();
        assertEquals(View.INVISIBLE, row(activity, 2).findViewById(R.id.wordCheckedImageView).getVisibility());
        assertFalse(dict.hasChange("game"));
        // Position 5 is QAT, an unaccepted word, so its tap means an addition (green plus).
        row(activity, 5).findViewById(R.id.wordLayout).performClick();
        assertEquals(R.drawable.green_plus, shadowOf(((ImageView) row(activity, 5).findViewById(R.id.wordCheckedImageView)).getDrawable()).getCreatedFromResId());
        assertEquals(ChangeType.ADD, dict.getChange("qat"));
    }

    @Test
    public void searchButtonLooksWordUp() {
        final SubmitWordsActivity activity = start(false).get();
        // Position 1 is ABLE; the query is the lower-case word, not the capitals shown in the row.
        row(activity, 1).findViewById(R.id.searchButton).performClick();
        final Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, intent.getAction());
        assertEquals("able", intent.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void submitSendsToggledAndPendingChangesButNotToggledBackOnes() {
        // A change pending before the screen opens is sent along with the taps.
        dict.setChange("quiz", ChangeType.ADD);
        final SubmitWordsActivity activity = start(false).get();
        // Two taps on GAME cancel out, and one tap on WORD at position 3 gives a deletion.
        row(activity, 2).findViewById(R.id.wordLayout).performClick();
        row(activity, 2).findViewById(R.id.wordLayout).performClick();
        row(activity, 3).findViewById(R.id.wordLayout).performClick();
        activity.findViewById(R.id.submitButton).performClick();
        // Submit finishes the screen at once while the send completes later, which is why the test
        // waits with until for the toast.
        assertTrue(activity.isFinishing());
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.words_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("+quiz", "-word"), server.received);
        // After the send, getChanges with true is empty for both types, while getChanges(DELETE,
        // false) still lists word, so sending clears what the true form returns but not the change
        // itself.
        assertTrue(dict.getChanges(ChangeType.ADD, true).isEmpty() && dict.getChanges(ChangeType.DELETE, true).isEmpty());
        assertEquals(List.of("word"), dict.getChanges(ChangeType.DELETE, false));
    }

    @Test
    public void backSubmitsSilentlyOnlyWithAutoSubmit() {
        SubmitWordsActivity activity = start(false).get();
        row(activity, 1).findViewById(R.id.wordLayout).performClick();
        // Without autoSubmit, back only finishes the screen: once the main looper has run, the
        // deletion of able is still listed, so nothing was sent.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("able"), dict.getChanges(ChangeType.DELETE, true));
        // apply updates the in-memory preferences at once, so the next screen reads autoSubmit as
        // true.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("autoSubmit", true).apply();
        // No tap is made on this second screen; what back sends is the deletion of able left over
        // from the first visit.
        start(false).get().onBackPressed();
        until(() -> dict.getChanges(ChangeType.DELETE, true).isEmpty());
        assertEquals(List.of("-able"), server.received);
        // Neither back press showed a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuHelpOpensHelpPageAndBackClosesOpenMenuFirst() {
        final SubmitWordsActivity activity = start(false).get();
        final ViewGroup menu = activity.findViewById(R.id.menuContainer);
        activity.findViewById(R.id.menuButton).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The menu's first child is the help item; tapping it hides the menu and starts
        // InfoActivity.
        menu.getChildAt(0).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        final Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), help.getComponent().getClassName());
        final InfoActivity page = Robolectric.buildActivity(InfoActivity.class, help).setup().get();
        assertEquals(app.getString(R.string.submit_words_help_text), ((TextView) page.findViewById(R.id.infoText)).getText().toString());
        // With the menu open, back only closes the menu and leaves the screen running.
        activity.findViewById(R.id.menuButton).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bannerShowsOnceLoadedRetriesAfterFailureAndFollowsActivity() {
        final ActivityController<SubmitWordsActivity> controller = start(false);
        final ViewGroup slot = controller.get().findViewById(R.id.adViewLayout);
        // Running the looper lets the first load fail, since fill is off, which leaves the banner
        // container gone.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of the slot is a container, and its own child 0 is the AdView read further down.
        final View banner = slot.getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());
        MobileAds.setFillAds(true);
        // idleFor runs the delayed tasks due within one minute, so the retry after the failed load
        // must be scheduled within that time for the banner to turn visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(View.VISIBLE, banner.getVisibility());
        final AdView ad = (AdView) ((ViewGroup) banner).getChildAt(0);
        // Pausing and resuming the activity pauses and resumes the AdView with it.
        controller.pause();
        assertTrue(ad.isPaused());
        controller.resume();
        assertFalse(ad.isPaused());
        // Destroying the activity removes the banner from its slot.
        controller.pause().stop().destroy();
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void noBannerForAdFreeUsersOrWhenTheGameHidesAds() {
        MobileAds.setFillAds(true);
        // Ads would fill here, yet when the game asks to hide ads no banner is added at all.
        assertEquals(0, ((ViewGroup) start(true).get().findViewById(R.id.adViewLayout)).getChildCount());
        // With a monthly subscription saved, no banner is added even when hideAds is false.
        Properties.getInstance(app).saveSubscription("subs_monthly", 1L);
        assertEquals(0, ((ViewGroup) start(false).get().findViewById(R.id.adViewLayout)).getChildCount());
    }
}
