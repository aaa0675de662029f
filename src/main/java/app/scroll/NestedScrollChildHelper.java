/*
 * Keeps, for one view, the ancestor taking part in nested scrolling for each scroll type: type 0
 * goes to touchParent and type 1 to nonTouchParent. Any other type has no parent.
 * startNestedScrollWithType walks up the ancestors until one accepts and records it. The dispatch
 * and fling methods then forward distances to that ancestor through ParentScrollHelper, and
 * stopNestedScrollWithType notifies it and forgets it. Nothing is sent while scrolling is disabled
 * or before a parent has been recorded.
 */
package app.scroll;

import android.view.View;
import android.view.ViewParent;

public class NestedScrollChildHelper {
    private final View view;
    private ViewParent touchParent;
    private ViewParent nonTouchParent;
    private boolean enabled;
    /**
     * A scratch array reused across calls when the caller supplies no consumed array; it is
     * created on first need.
     */
    private int[] tempArray;

    public NestedScrollChildHelper(View view) { this.view = view; }

    /**
     * Returns true once the parent has been notified, whether or not it consumed anything.
     */
    private boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (this.isNestedScrollingEnabled()) {
            ViewParent parent = this.getParentForType(type);
            if (parent == null) {
                return false;
            } else if (dxConsumed == 0 && dyConsumed == 0 && dxUnconsumed == 0 && dyUnconsumed == 0) {
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                }

                return false;
            } else {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    // The view's window position is read before and after the parent reacts, and
                    // the difference is returned; for example, y 200 before and 150 after gives an
                    // offset of -50.
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                // Only the helper's own scratch array is zeroed here; a caller's array is passed
                // on as it is.
                if (consumed == null) {
                    consumed = this.getTempArray();
                    consumed[0] = 0;
                    consumed[1] = 0;
                }

                ParentScrollHelper.onNestedScroll(parent, this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    private ViewParent getParentForType(int type) {
        switch(type) {
            case 0:
                return this.touchParent;
            case 1:
                return this.nonTouchParent;
            default:
                return null;
        }
    }

    private int[] getTempArray() {
        if (this.tempArray == null) {
            this.tempArray = new int[2];
        }

        return this.tempArray;
    }

    /**
     * Types other than 0 and 1 are ignored, matching getParentForType.
     */
    private void setParentForType(int type, ViewParent parent) {
        switch(type) {
            case 0:
                this.touchParent = parent;
                break;
            case 1:
                this.nonTouchParent = parent;
        }

    }

    public boolean onNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (this.isNestedScrollingEnabled()) {
            // Flings always go to the type 0 parent.
            ViewParent parent = this.getParentForType(0);
            if (parent != null) {
                return ParentScrollHelper.onNestedFling(parent, this.view, velocityX, velocityY, consumed);
            }
        }

        return false;
    }

    public boolean onNestedPreFling(float velocityX, float velocityY) {
        if (this.isNestedScrollingEnabled()) {
            ViewParent parent = this.getParentForType(0);
            if (parent != null) {
                return ParentScrollHelper.onNestedPreFling(parent, this.view, velocityX, velocityY);
            }
        }

        return false;
    }

    public boolean dispatchNestedPreScrollWithType(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (this.isNestedScrollingEnabled()) {
            ViewParent parent = this.getParentForType(type);
            if (parent == null) {
                return false;
            } else if (dx == 0 && dy == 0) {
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                }

                return false;
            } else {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                if (consumed == null) {
                    consumed = this.getTempArray();
                }

                // Zeroed whether the array came from the caller or from the scratch field, so the
                // result reflects only this parent's consumption.
                consumed[0] = 0;
                consumed[1] = 0;
                ParentScrollHelper.onNestedPreScroll(parent, this.view, dx, dy, consumed, type);
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }

                // For example, if the parent consumes 0 of dx and 12 of dy, the result is true.
                return consumed[0] != 0 || consumed[1] != 0;
            }
        } else {
            return false;
        }
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        // If scrolling was enabled, any nested scroll on the view is stopped through
        // ViewScrollHelper before the flag changes, even when true is passed again.
        if (this.enabled) {
            ViewScrollHelper.stopNestedScroll(this.view);
        }

        this.enabled = enabled;
    }

    public boolean startNestedScrollWithType(int axes, int type) {
        // Once a parent is recorded for this type, no new walk is made.
        if (this.hasNestedScrollingParentOfType(type)) {
            return true;
        } else if (this.isNestedScrollingEnabled()) {
            ViewParent p = this.view.getParent();
            View child = this.view;

            while(p != null) {
                // child is the ancestor's direct child on the path and target is always this view;
                // for a view inside a frame, the frame is asked with child = view, and the
                // grandparent is asked with child = frame.
                if (ParentScrollHelper.onStartNestedScroll(p, child, this.view, axes, type)) {
                    this.setParentForType(type, p);
                    ParentScrollHelper.onNestedScrollAccepted(p, child, this.view, axes, type);
                    return true;
                }

                // An ancestor that is not a View leaves child unchanged for the next level.
                if (p instanceof View) {
                    child = (View)p;
                }

                p = p.getParent();
            }

            return false;
        } else {
            return false;
        }
    }

    public void stopNestedScrollWithType(int type) {
        ViewParent parent = this.getParentForType(type);
        if (parent != null) {
            ParentScrollHelper.onStopNestedScroll(parent, this.view, type);
            // The parent is notified before it is forgotten, so a later dispatch of this type
            // returns false.
            this.setParentForType(type, null);
        }

    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.dispatchNestedPreScrollWithType(dx, dy, consumed, offsetInWindow, 0);
    }

    public void dispatchNestedScrollWithType(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        // The delivery result is dropped.
        this.dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // Touch type with no consumed array, so the scratch array is used.
        return this.dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0, null);
    }

    public boolean hasNestedScrollingParent() {
        return this.hasNestedScrollingParentOfType(0);
    }

    public boolean hasNestedScrollingParentOfType(int type) {
        return this.getParentForType(type) != null;
    }

    public boolean isNestedScrollingEnabled() {
        return this.enabled;
    }

    public boolean startNestedScroll(int axes) {
        return this.startNestedScrollWithType(axes, 0);
    }

    public void stopNestedScroll() {
        this.stopNestedScrollWithType(0);
    }
}
