/*
 * Static helpers that apply display preferences to an Activity: orientation, keep-screen-on and
 * content background.
 */
package screen;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenSettings {
    /** Applies the orientation the user chose. */
    public static void applyMode(Activity activity, int mode) {
        // mode goes straight to setRequestedOrientation, so it must be one of the platform's
        // orientation constants.
        activity.setRequestedOrientation(mode);
    }

    /** Keeps the screen on while the activity shows. */
    public static void applyOption(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Sets the colour behind the screen's content. */
    public static void applyBackground(Activity activity, int color) {
        // Colours the content frame that holds the activity's own layout, not the window.
        activity.findViewById(android.R.id.content).setBackgroundColor(color);
    }
}
