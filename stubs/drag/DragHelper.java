/*
 * Unlike ViewDragHelper, only the first pointer is followed, a drag starts only on horizontal
 * movement past the slop, and there is no settling phase or edge tracking.
 */
package drag;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

// Stands in for androidx.customview.widget.ViewDragHelper: drags one child of parent with the touch.
public final class DragHelper {
    public final ViewGroup parent;
    public final DragCallbackBase callback;
    public final int slop;
    public View captured;
    public boolean dragging;
    public float downX;
    public float lastX;
    public float lastY;
    public VelocityTracker tracker;

    public DragHelper(ViewGroup parent, DragCallbackBase callback) {
        this.parent = parent;
        this.callback = callback;
        slop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    // Returns true while a drag is going on.
    public boolean process(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                captured = null;
                dragging = false;

                for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                    View child = parent.getChildAt(i);

                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        if (callback.tryCapture(child, ev.getPointerId(0))) {
                            captured = child;
                        }
                        break;
                    }
                }

                if (tracker != null) {
                    tracker.recycle();
                }
                tracker = VelocityTracker.obtain();
                tracker.addMovement(ev);
                downX = lastX = x;
                lastY = y;
            }
            case MotionEvent.ACTION_MOVE -> {
                if (captured == null) {
                    return false;
                }
                tracker.addMovement(ev);

                if (!dragging) {
                    if (callback.getHorizontalRange(captured) <= 0 || Math.abs(x - downX) < slop) {
                        return false;
                    }
                    dragging = true;
                    callback.onDragStateChanged(1);
                }

                int left = callback.clampHorizontal(captured, captured.getLeft() + (int) (x - lastX));
                int top = callback.clampVertical(captured, captured.getTop() + (int) (y - lastY));
                int dx = left - captured.getLeft();
                captured.offsetLeftAndRight(dx);
                captured.offsetTopAndBottom(top - captured.getTop());
                lastX = x;
                lastY = y;
                callback.onPositionChanged(captured, left, dx);
            }
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    tracker.addMovement(ev);
                    tracker.computeCurrentVelocity(1000);
                    View child = captured;
                    dragging = false;
                    captured = null;
                    // ViewDragHelper clamps the release velocity to the fling limits; here the
                    // tracker's raw velocity is passed on.
                    callback.onReleased(child, tracker.getXVelocity(), tracker.getYVelocity());
                    callback.onDragStateChanged(0);
                }
                captured = null;
            }
        }

        return dragging;
    }
}
