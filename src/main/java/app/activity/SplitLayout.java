/*
 * Sets an activity's content according to screen shape. When the display is at least as wide as it
 * is tall, the content is centred between two black side views with weights 1, 1.3 and 1. The
 * content then gets 1.3 / 3.3, about 39 percent, of the width, and getContentWeight reports that
 * fraction so callers can size other views to it. The weights are static and shared by all
 * callers.
 */
package app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SplitLayout {

    /*
     *  Layout weigths for left, content and right canvas
     */
    private static float sideWeight = 1;
    /**
     * With a side weight of 1 on each side, the content's share of the width is 1.3 / 3.3, about
     * 0.394.
     */
    private static float contentWeight = 1.3f;

    /*
     * Compose a layout from content, depending on device
     */
    public static void inflateContent(Activity activity, int layoutResId) {
        // inflate content
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The root is passed so the layout's own layout params are resolved, but the view is not
        // attached; setContentView attaches it.
        View contentView = inflater.inflate(layoutResId, root, false);

        if (isWideScreen(activity)) {
            // wrap in layout
            LinearLayout wrapper = wrapInSplitLayout(activity, contentView);
            // This is the View overload, not the layout-id overload that BaseActivity overrides,
            // so the call does not loop back into inflateContent.
            activity.setContentView(wrapper);
        } else {
            // normal
            activity.setContentView(contentView);
        }
    }

    /*
     * Wrap a view in a split layout
     */
    private static LinearLayout wrapInSplitLayout(Activity activity, View contentView) {
        LinearLayout wrapper = new LinearLayout(activity);
        wrapper.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 lets the weights alone divide the horizontal space.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, sideWeight);
        View left = new View(activity);
        left.setBackgroundColor(Color.BLACK);
        wrapper.addView(left, params);
        wrapper.addView(contentView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, contentWeight));
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, sideWeight);
        View right = new View(activity);
        right.setBackgroundColor(Color.BLACK);
        wrapper.addView(right, rightParams);
        return wrapper;
    }


    public static float getContentWeight(Context context) {
        if(isWideScreen(context)) {
            // 1.3 / (1.3 + 2 × 1) ≈ 0.394 on wide screens; otherwise the content fills the full
            // width.
            return contentWeight / (contentWeight + 2 * sideWeight);
        } else {
            return 1f;
        }
    }

    /*
     * Check if platform has wide screen
     */
    private static boolean isWideScreen(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // A square display counts as wide.
        return metrics.widthPixels >= metrics.heightPixels;
    }


    /*
     * Force computing platform to treat app as it is on a normal-size screen
     */
    public static void forceLargeScreenLayout(Context context) {
        if(isWideScreen(context)) {
            Configuration config = context.getResources().getConfiguration();
            // The size bits are cleared and replaced with NORMAL; the other screenLayout bits are
            // kept.
            config.screenLayout = (config.screenLayout & ~Configuration.SCREENLAYOUT_SIZE_MASK) | Configuration.SCREENLAYOUT_SIZE_NORMAL;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
    }


}
