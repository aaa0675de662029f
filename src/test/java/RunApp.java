import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        final ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        final Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        final int version = activity.getResources().getIdentifier("versionTextView", "id", "words.gui.android");
        final int progress = activity.getResources().getIdentifier("progressBar", "id", "words.gui.android");
        System.out.println("Screen: " + cls.getSimpleName());
        System.out.println("  " + ((TextView) activity.findViewById(version)).getText());
        Waits.until(() -> ShadowDialog.getLatestDialog() != null);
        System.out.println("  progress " + ((ProgressBar) activity.findViewById(progress)).getProgress() + "%");
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Dialog:");
        print(dialog.getWindow().getDecorView());
    }

    private static void print(android.view.View view) {
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) print(((android.view.ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + (view instanceof android.widget.CheckBox ? (((android.widget.CheckBox) view).isChecked() ? "[x] " : "[ ] ") : "") + ((TextView) view).getText());
        }
    }
}
