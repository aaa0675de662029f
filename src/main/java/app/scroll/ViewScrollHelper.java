/*
 * Stops a view's nested scroll through the platform View call, as a static helper.
 */
package app.scroll;

import android.view.View;

public class ViewScrollHelper {
    public static void stopNestedScroll(View view) {
        view.stopNestedScroll();
    }
}
