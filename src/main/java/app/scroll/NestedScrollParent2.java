package app.scroll;

import android.view.View;

/**
 * Adds a scroll callback with an array the parent fills with the distances it consumed.
 */
public interface NestedScrollParent2 extends NestedScrollParent {
    /**
     * Nested scroll callback that also receives an array for the consumed distances.
     */
    void onNestedScrollConsumed(View target, int dxConsumed, int dyConsumed,
                           int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
