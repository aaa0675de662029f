/*
 * Callbacks an ancestor implements for nested scrolling: accept or refuse a start, take distances
 * before and after the child scrolls, and end.
 */
package app.scroll;

import android.view.View;

public interface NestedScrollParent {

    boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type);

    void onNestedScrollAccepted(View child, View target, int nestedScrollAxes, int type);

    void onStopNestedScroll(View target, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);
}
