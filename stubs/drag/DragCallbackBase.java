package drag;

import android.view.View;

// Stands in for androidx.customview.widget.ViewDragHelper.Callback: what DragHelper asks while it drags a child.
public abstract class DragCallbackBase {
    public abstract int clampHorizontal(View child, int left);

    public abstract int clampVertical(View child, int top);

    public abstract int getHorizontalRange(View child);

    // 1 when a drag starts, 0 when it ends
    public abstract void onDragStateChanged(int state);

    public abstract void onPositionChanged(View changedView, int left, int dx);

    public abstract void onReleased(View releasedChild, float xVelocity, float yVelocity);

    public abstract boolean tryCapture(View child, int pointerId);
}
