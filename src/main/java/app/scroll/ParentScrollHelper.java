/*
 * Routes each nested-scroll callback to a parent by checking what it implements, in the same order
 * in every method. A typed parent gets the typed call. A plain ViewParent gets the platform call,
 * but only for touch scrolls (type 0). Other types are dropped without a call. onStartNestedScroll
 * answers false for them, so a plain parent never takes part in a non-touch nested scroll. Fling
 * calls carry no type and always go straight to ViewParent.
 */
package app.scroll;

import android.view.View;
import android.view.ViewParent;

/**
 * Hands nested-scroll calls to a parent: NestedScrollParent2 and NestedScrollParent get the typed
 * calls; any other parent gets the platform's ViewParent calls for touch scrolls (type 0) only.
 * Flings always go to the platform's calls.
 */
public class ParentScrollHelper {
    public static boolean onStartNestedScroll(ViewParent parent, View child, View target, int axes, int type) {
        if (parent instanceof NestedScrollParent) {
            return ((NestedScrollParent) parent).onStartNestedScroll(child, target, axes, type);
        }
        // Short-circuit: a plain parent is not even asked about non-touch types, so the answer is
        // false and that nested scroll does not start.
        return type == 0 && parent.onStartNestedScroll(child, target, axes);
    }

    public static void onNestedScrollAccepted(ViewParent parent, View child, View target, int axes, int type) {
        if (parent instanceof NestedScrollParent) {
            ((NestedScrollParent) parent).onNestedScrollAccepted(child, target, axes, type);
        } else if (type == 0) {
            parent.onNestedScrollAccepted(child, target, axes);
        }
    }

    public static void onStopNestedScroll(ViewParent parent, View target, int type) {
        if (parent instanceof NestedScrollParent) {
            ((NestedScrollParent) parent).onStopNestedScroll(target, type);
        } else if (type == 0) {
            parent.onStopNestedScroll(target);
        }
    }

    public static void onNestedPreScroll(ViewParent parent, View target, int dx, int dy, int[] consumed, int type) {
        if (parent instanceof NestedScrollParent) {
            ((NestedScrollParent) parent).onNestedPreScroll(target, dx, dy, consumed, type);
        } else if (type == 0) {
            parent.onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    public static void onNestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // NestedScrollParent2 is tested first, so a parent that is both gets the variant that also
        // takes the consumed array.
        if (parent instanceof NestedScrollParent2) {
            ((NestedScrollParent2) parent).onNestedScrollConsumed(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        } else if (parent instanceof NestedScrollParent) {
            ((NestedScrollParent) parent).onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        } else if (type == 0) {
            // The consumed array is not passed on this path, so a plain parent cannot report
            // consumption through it.
            parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }

    public static boolean onNestedFling(ViewParent parent, View target, float velocityX, float velocityY, boolean consumed) {
        return parent.onNestedFling(target, velocityX, velocityY, consumed);
    }

    public static boolean onNestedPreFling(ViewParent parent, View target, float velocityX, float velocityY) {
        // The parent's answer, returned as is, tells the caller whether the parent took the fling
        // before the target handles it.
        return parent.onNestedPreFling(target, velocityX, velocityY);
    }
}
