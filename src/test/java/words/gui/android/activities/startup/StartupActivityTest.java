/*
 * Tests the startup screen. It shows its version and progress while the dictionary loads in the
 * background, then a sync dialog if stored changes now agree with the word list, then the privacy
 * dialog unless the policy was already accepted, then starts the main menu and finishes. Dialogs
 * appear only after the load, so the tests poll with until; Robolectric only records started
 * activities, so later screens are built separately from the recorded intents.
 */
package words.gui.android.activities.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static words.gui.android.TestSupport.until;
import static words.gui.android.TestSupport.views;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import data.DictionaryManager;
import dict.ChangeType;
import dict.Dictionary;
import lexicon.ProgressListener;
import words.gui.android.R;
import words.gui.android.activities.info.InfoActivity;
import words.gui.android.activities.mainmenu.MainMenuActivity;
import words.gui.android.activities.statistics.StatisticsActivity;
import words.gui.android.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private StartupActivity launch() {
        return Robolectric.buildActivity(StartupActivity.class).setup().get();
    }

    private AlertDialog awaitDialog() {
        // Waits until the dialog is also showing, not just created.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static CharSequence message(AlertDialog dialog) {
        // The message is the first TextView holding Spanned text, since it carries the policy
        // link; get throws if none is found.
        final TextView message = views(dialog.getWindow().getDecorView(), TextView.class).stream().filter(v -> v.getText() instanceof Spanned).findFirst().get();
        return message.getText();
    }

    @Test
    public void firstLaunchShowsProgressThenPrivacyDialogAndAcceptOpensMainMenu() {
        final StartupActivity activity = launch();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.versionTextView)).getText().toString());
        final AlertDialog dialog = awaitDialog();
        // The bar reads 100 once the load has finished and the dialog is up.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        final CheckBox box = views(dialog.getWindow().getDecorView(), CheckBox.class).get(0);
        // The consent box starts unchecked; checking it before accepting stores both policy
        // acceptance and ad consent.
        assertFalse(box.isChecked());
        box.setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Properties.getInstance(app).isPrivacyPolicyAccepted());
        assertTrue(Properties.getInstance(app).hasConsent());
        assertEquals(MainMenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The startup screen finishes itself after starting the menu.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnPrivacyDialogClosesAndDialogReturnsNextLaunch() {
        final StartupActivity activity = launch();
        awaitDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Back closes the screen without storing acceptance, so the next launch shows the dialog
        // again.
        assertFalse(Properties.getInstance(app).isPrivacyPolicyAccepted());
        // Clears the old dialog so awaitDialog waits for the new launch's dialog.
        ShadowDialog.reset();
        launch();
        assertTrue(awaitDialog().isShowing());
    }

    @Test
    public void privacyLinkOpensPolicyPage() {
        launch();
        final Spanned text = (Spanned) message(awaitDialog());
        // Clicking the first link span opens the info screen; the span ignores the null view
        // passed here.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(null);
        final Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
        final InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.privacy_policy_title), ((TextView) info.findViewById(R.id.infoTitle)).getText().toString());
        assertEquals(app.getString(R.string.privacy_policy_text), ((TextView) info.findViewById(R.id.infoText)).getText().toString());
    }

    @Test
    public void acceptedPolicyGoesStraightToMainMenuWhichOpensStatistics() {
        Properties.getInstance(app).acceptPrivacyPolicy();
        launch();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainMenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // An already accepted policy skips the dialog entirely.
        assertNull(ShadowDialog.getLatestDialog());
        final MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.statisticsButton).performClick();
        assertEquals(StatisticsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void syncDialogListsChangesTheWordListNowAgreesWithThenPrivacyCheck() {
        final Dictionary stored = new Dictionary(app, Collections.emptySet());
        stored.setChange("game", ChangeType.ADD);
        stored.setChange("qzx", ChangeType.DELETE);
        // GAME and QZX are changes the word list now agrees with, while ZZYZX is an added word the
        // list still lacks.
        stored.setChange("zzyzx", ChangeType.ADD);
        launch();
        final AlertDialog sync = awaitDialog();
        final String text = shadowOf(sync).getMessage().toString();
        assertTrue(text, text.contains("Words now in the dictionary:\nGAME") && text.contains("removed from the dictionary:\nQZX"));
        // Only agreeing changes are listed, in upper case; ZZYZX stays out.
        assertFalse(text.contains("ZZYZX"));
        final Dictionary dict = DictionaryManager.get(app).getDictionary();
        assertFalse(dict.hasChange("game") || dict.hasChange("qzx"));
        // Listed changes are dropped from the stored dictionary, and the pending one is kept.
        assertTrue(dict.hasChange("zzyzx"));
        sync.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> ShadowDialog.getLatestDialog() != sync);
        // Pressing OK leads to the privacy dialog, recognised by its single checkbox.
        assertTrue(views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CheckBox.class).size() == 1);
    }

    @Test
    public void backDuringLoadingCloses() {
        final StartupActivity activity = launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadReportsTotalFirstThenEachStepAndStopsWhenTold() {
        final List<Integer> steps = new ArrayList<>();
        final ProgressListener listener = new ProgressListener() {
            // The total is stored as a negative number to tell it apart from step counts.
            public void setTotalSteps(int total) { steps.add(-total); }
            // Returning false at step 3 stops the load, after which load returns null.
            public boolean onProgress(int done) { steps.add(done); return done < 3; }
            public void onMessage(String msg) {}
        };
        assertNull(DictionaryManager.load(app, listener));
        // The total of more than 100 steps comes first.
        assertTrue(steps.get(0) < -100);
        assertEquals(List.of(1, 2, 3), steps.subList(1, steps.size()));
        // With a null listener the load runs to the end, and the word filter accepts "game".
        assertTrue(DictionaryManager.load(app, null).getWordFilter().accepts("game"));
    }
}
