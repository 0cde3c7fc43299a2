/*
 * Drives dragging of a side sheet. It bounds horizontal movement, pins vertical movement and
 * chooses which view may be grabbed. On release it picks state 3 or 5 and hands that to
 * startSettling. The behavior's EdgeHelper supplies every edge-dependent bound and test. While the
 * sheet moves, the sibling held in coplanarSiblingViewRef has its margin updated so that it
 * follows the sheet.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.Set;

import app.ads.AdManager;

import drag.DragCallbackBase;

import numbers.Ranges;

public final class DragCallback extends DragCallbackBase {
    public final SideSheetBehavior behavior;

    public DragCallback(SideSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final int clampHorizontal(View child, int left) {
        int min;
        int max;
        // For edge 0 the range runs from -l to o, and otherwise from getMaxOffset() to m. Example
        // on the right edge with m 1000, l 300 and o 20: getMaxOffset() is 680, so a left of 650
        // is clamped to 680.
        EdgeHelper edge = behavior.a;

        switch (edge.edge) {
            case 0 -> min = -edge.behavior.l;
            default -> min = edge.getMaxOffset();
        }

        edge = behavior.a;

        switch (edge.edge) {
            case 0 -> max = edge.behavior.o;
            default -> max = edge.behavior.m;
        }

        return Ranges.clamp(left, min, max);
    }

    @Override
    public final int clampVertical(View child, int top) {
        // Returning the current top keeps the sheet from moving vertically.
        return child.getTop();
    }

    @Override
    public final int getHorizontalRange(View child) {
        return behavior.l + behavior.o;
    }

    @Override
    public final void onDragStateChanged(int state) {
        // Only helper state 1 is forwarded, and only while dragging is allowed.
        if (state == 1 && behavior.draggable) {
            behavior.setStateInternal(1);
        }
    }

    @Override
    public final void onPositionChanged(View changedView, int left, int dx) {
        SideSheetBehavior behavior = this.behavior;
        View currentSheet = (behavior.coplanarSiblingViewRef != null ? (View) behavior.coplanarSiblingViewRef.get() : null);

        if (currentSheet != null) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) currentSheet.getLayoutParams();

            if (params != null) {
                EdgeHelper edge = behavior.a;
                int changedViewLeft = changedView.getLeft();
                int changedViewRight = changedView.getRight();

                // The margin follows the sheet only while the sheet's left is at or before m.
                // Example on the right edge with m 1000 and a left of 700: rightMargin becomes
                // 300.
                switch (edge.edge) {
                    case 0 -> {
                        if (changedViewLeft <= edge.behavior.m) {
                            params.leftMargin = changedViewRight;
                        }
                    }
                    default -> {
                        SideSheetBehavior sheetBehavior = edge.behavior;

                        if (changedViewLeft <= sheetBehavior.m) {
                            params.rightMargin = sheetBehavior.m - changedViewLeft;
                        }
                    }
                }

                currentSheet.setLayoutParams(params);
            }
        }

        Set callbacks = behavior.callbacks;

        if (!callbacks.isEmpty()) {
            float slideOffset = behavior.a.calculateFraction(left);

            for (Object callback : callbacks) {
                AdManager.fail(callback);

                throw null;
            }
        }
    }

    @Override
    public final void onReleased(View releasedChild, float xVelocity, float yVelocity) {
        SideSheetBehavior behavior = this.behavior;
        int targetState;

        // Outward velocity settles to 3. Past the threshold, a fast fling or a sheet past its
        // midpoint gives 5, and anything else gives 3. Below the threshold, any
        // horizontal-dominant velocity gives 5, and otherwise the nearer offset decides.
        if (behavior.a.isDraggingOutward(xVelocity)) {
            targetState = 3;
        } else if (behavior.a.isPastSettleThreshold(releasedChild, xVelocity)) {
            if (behavior.a.isFlingFast(xVelocity, yVelocity) ||
                    behavior.a.shouldHide(releasedChild)) {
                targetState = 5;
            } else {
                targetState = 3;
            }
        } else {
            if (xVelocity != 0.0f && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                targetState = 5;
            } else {
                int viewLeft = releasedChild.getLeft();
                // Ties give 5. Example with a minimum offset of 1000, a maximum of 680 and a left
                // of 900: 220 is at least 100, so the target is 5.
                targetState = Math.abs(viewLeft - behavior.a.getMaxOffset()) >=
                        Math.abs(viewLeft - behavior.a.getMinOffset()) ? 5 : 3;
            }
        }

        behavior.startSettling(releasedChild, targetState, true);
    }

    @Override
    public final boolean tryCapture(View child, int pointerId) {
        SideSheetBehavior behavior = this.behavior;

        // onDragStateChanged sets state 1 when a drag starts, so a second capture is refused then.
        // Otherwise only the view held by viewRef can be grabbed.
        if (behavior.state == 1) {
            return false;
        }

        Reference<View> viewRef = behavior.viewRef;

        return viewRef != null && viewRef.get() == child && true;
    }
}
