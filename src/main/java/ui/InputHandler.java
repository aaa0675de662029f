/*
 * Records a window's focus and size for an owner. The dispatch methods answer true, swallowing
 * input, while focus is lost.
 */
package ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Sees an owner's touches and keys before its views do. It keeps the window's focus and size,
 * and consumes input that arrives while the window has no focus, so stray input is dropped.
 */
public class InputHandler<T> {
    private final T owner;
    /**
     * Starts true, so input passes through until a focus loss is reported.
     */
    private boolean focused = true;
    private int width, height;

    public InputHandler(T owner) {
        this.owner = owner;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /** True when the input is consumed here and must not reach the views. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event itself is not inspected; only the focus state decides.
        return !focused;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return !focused;
    }
}
