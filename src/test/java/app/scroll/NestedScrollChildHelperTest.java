/*
 * Tests NestedScrollChildHelper by placing its view two levels below a test parent, with a plain
 * FrameLayout in between, so dispatch has to pass over a non-scrolling ancestor. Each parent
 * callback appends a label to calls, and the tests compare those labels and the consumed arrays
 * the parent fills.
 */
package app.scroll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NestedScrollChildHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /** An ancestor that accepts the scroll types it is given and takes half of each distance. */
    class Parent2 extends FrameLayout implements NestedScrollParent2 {
        final List<Integer> types;

        Parent2(List<Integer> types) {
            super(context);
            this.types = types;
        }

        /**
         * Only the typed callbacks are recorded by type. onNestedScroll logs "typed", a label no
         * expected list contains, which proves the helper calls the variant that takes a consumed
         * array.
         */
        public boolean onStartNestedScroll(View child, View target, int axes, int type) { calls.add("start" + type); return types.contains(type); }
        public void onNestedScrollAccepted(View child, View target, int axes, int type) { calls.add("accepted" + type); }
        public void onStopNestedScroll(View target, int type) { calls.add("stop" + type); }
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) { consumed[1] = dy / 2; calls.add("pre" + dy); }
        public void onNestedScroll(View target, int dxC, int dyC, int dxU, int dyU, int type) { calls.add("typed"); }
        public void onNestedScrollConsumed(View target, int dxC, int dyC, int dxU, int dyU, int type, int[] consumed) { consumed[1] += dyU; calls.add("scroll" + dyU); }
        @Override public boolean onNestedFling(View target, float vx, float vy, boolean consumed) { calls.add("fling" + (int) vy); return true; }
    }

    /** A scrolling child view as the helper's users build it. */
    private NestedScrollChildHelper child(FrameLayout parent) {
        // The middle FrameLayout rejects nested scrolls by default, so the helper must look past
        // it to the outer parent.
        final FrameLayout middle = new FrameLayout(context);
        final View view = new View(context);
        middle.addView(view);
        parent.addView(middle);
        final NestedScrollChildHelper helper = new NestedScrollChildHelper(view);
        // Enabled first, since every test expects starts to reach a parent.
        helper.setNestedScrollingEnabled(true);
        return helper;
    }

    @Test
    public void touchScrollReachesAcceptingAncestorWithConsumedDistances() {
        final NestedScrollChildHelper helper = child(new Parent2(List.of(0)));
        assertTrue(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        final int[] consumed = {9, 9};
        assertTrue(helper.dispatchNestedPreScroll(0, 40, consumed, null));
        // The array started as {9, 9}, so it is zeroed before the parent adds 40 / 2 = 20.
        assertArrayEquals(new int[] {0, 20}, consumed);
        helper.dispatchNestedScrollWithType(0, 10, 0, 5, null, 0, consumed);
        // Here the array is not reset: the unconsumed 5 is added to the 20 already there, giving
        // 25.
        assertArrayEquals(new int[] {0, 25}, consumed);
        assertTrue(helper.onNestedFling(0, 300, false));
        helper.stopNestedScroll();
        assertFalse(helper.hasNestedScrollingParent());
        assertEquals(List.of("start0", "accepted0", "pre40", "scroll5", "fling300", "stop0"), calls);
    }

    @Test
    public void nonTouchScrollGoesToAncestorAcceptingThatType() {
        final NestedScrollChildHelper helper = child(new Parent2(List.of(1)));
        // The untyped start uses touch type 0, which this parent rejects, although it still logs
        // start0.
        assertFalse(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        assertTrue(helper.startNestedScrollWithType(View.SCROLL_AXIS_VERTICAL, 1));
        assertTrue(helper.hasNestedScrollingParentOfType(1));
        // An untyped pre-scroll is a touch scroll, and no touch parent is attached.
        assertFalse(helper.dispatchNestedPreScroll(0, 40, null, null));
        assertTrue(helper.dispatchNestedPreScrollWithType(0, 40, null, null, 1));
        assertFalse(helper.startNestedScrollWithType(View.SCROLL_AXIS_VERTICAL, 5));
        // Type 5 is refused at start, so pre-scrolls of that type have no parent to reach.
        assertFalse(helper.dispatchNestedPreScrollWithType(0, 40, null, null, 5));
    }

    @Test
    public void plainPlatformParentGetsTouchScrollsOnly() {
        // Overrides only the untyped platform callbacks, with no typed interface.
        final FrameLayout plain = new FrameLayout(context) {
            @Override public boolean onStartNestedScroll(View child, View target, int axes) { return true; }
            @Override public void onNestedScroll(View target, int dxC, int dyC, int dxU, int dyU) { calls.add("platform" + dyU); }
        };
        final NestedScrollChildHelper helper = child(plain);
        // A non-touch type cannot reach a platform-only parent.
        assertFalse(helper.startNestedScrollWithType(View.SCROLL_AXIS_VERTICAL, 1));
        assertTrue(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        assertTrue(helper.dispatchNestedScroll(0, 0, 0, 7, null));
        // False because the platform parent's default pre-scroll consumes nothing of the 7.
        assertFalse(helper.dispatchNestedPreScroll(0, 7, null, null));
        assertEquals(List.of("platform7"), calls);
    }
}
