/*
 * Finds the launcher activity through the package manager instead of naming it, builds it through
 * its whole lifecycle, waits for its first dialog, and prints the version text, the progress bar
 * and every visible text in that dialog, with checkboxes marked.
 */
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import words.gui.android.R;
import words.gui.android.TestSupport;

/**
 * The app's start in Robolectric, which stands in for Android here: launches the manifest's
 * launcher activity as Android would and prints what the screen and its dialog show.
 * Run: mvn -q test -Dtest=RunApp (kept out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void launch() throws Exception {
        final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("words.gui.android");
        // Takes the first activity answering MAIN with LAUNCHER for this package; if there is
        // none, get(0) throws and the run fails.
        final ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // asSubclass throws ClassCastException if the manifest entry is not an Activity.
        final Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        System.out.println("Screen: " + cls.getSimpleName());
        System.out.println("  " + ((TextView) activity.findViewById(R.id.versionTextView)).getText());
        // The dialog appears only after background work, so this polls the main looper;
        // TestSupport.until fails after ten seconds.
        TestSupport.until(() -> ShadowDialog.getLatestDialog() != null);
        System.out.println("  progress " + ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress() + "%");
        System.out.println("Dialog:");
        for (TextView view : TestSupport.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
            // Hidden and empty TextViews are skipped, so only what a user would read is printed.
            if (view.isShown() && view.length() > 0) {
                System.out.println("  " + (view instanceof CheckBox ? (((CheckBox) view).isChecked() ? "[x] " : "[ ] ") : "") + view.getText());
            }
        }
    }
}
