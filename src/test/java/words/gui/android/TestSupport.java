/*
 * Helpers for Robolectric tests: a polling wait that drains the main looper while other threads
 * work, and a depth-first search of a view tree by type.
 */
package words.gui.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class TestSupport {
    /** Runs the main looper until the condition holds, while background threads work. */
    public static void until(BooleanSupplier condition) {
        // The deadline is ten seconds; fail then throws an AssertionError, which ends the loop.
        final long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // Sleeps 10 ms between checks so background threads can post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The views of a type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        final List<T> found = new ArrayList<>();
        // The root is checked before its children, and each child's subtree is searched fully
        // before the next child, which gives layout order.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
