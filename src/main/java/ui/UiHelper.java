/*
 * A shared, stateless helper for UI text, dialogs, colours and collation. getVersionText is
 * static; the other methods are reached through getInstance.
 */
package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

import graphics.Colors;

import java.text.Collator;

import stats.GameMode;

public class UiHelper {
    private static final UiHelper INSTANCE = new UiHelper();

    public static UiHelper getInstance() {
        return INSTANCE;
    }

    /** The app's version, from its package. */
    public static String getVersionText(Context context) {
        try {
            return "Version " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the result is empty text instead of an error.
            return "";
        }
    }

    public AlertDialog.Builder createDialogBuilder(Activity activity) {
        return new AlertDialog.Builder(activity);
    }

    /** Modes are numbered; a secondary variant is marked with a b. */
    public String getModeName(GameMode mode) {
        // E.g. code 3 gives "Mode 3", or "Mode 3b" when it is not primary.
        return "Mode " + mode.code + (mode.primary ? "" : "b");
    }

    /** A screen's background from its header colour: darker and partly see-through. */
    public int adjustColor(int color) {
        // Each channel keeps 40 percent of its value; e.g. 200 becomes 80.
        final int dark = Colors.adjustBrightness(color, -0.6f);
        // Alpha is fixed at 0xC0, whatever the input colour's alpha.
        return Color.argb(0xC0, Color.red(dark), Color.green(dark), Color.blue(dark));
    }

    /**
     * Returns the Collator for the default locale, fetched anew on each call.
     */
    public Collator getCollator() {
        return Collator.getInstance();
    }
}
