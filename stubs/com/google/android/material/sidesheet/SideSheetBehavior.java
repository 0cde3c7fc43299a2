/*
 * Unlike Material, which slides the sheet with an animation and passes through state 2 while
 * settling, the sheet here jumps straight to its edge.
 */
package com.google.android.material.sidesheet;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.AbsSavedState;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

import app.sidesheet.DragCallback;
import app.sidesheet.EdgeHelper;
import app.sidesheet.MarginAnimator;
import app.sidesheet.SavedState;
import app.sidesheet.SettleListener;

import drag.DragHelper;

// Stands in for Material's SideSheetBehavior: a sheet at the left or right edge of a CoordinatorLayout
// that is dragged, settled expanded (3) or hidden (5), saved and offered to accessibility.
public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public EdgeHelper a;                  // edge from the child's layout gravity: 0 left, 1 right
    public boolean draggable = true;
    public int state = 5;                 // 1 dragging, 2 settling, 3 expanded, 5 hidden
    public float hideFriction = 0.1f;
    public int l;                         // child width
    public int m;                         // parent width
    public int n;                         // parent inner edge
    public int o;                         // inner margin
    public WeakReference<V> viewRef;
    public WeakReference<View> coplanarSiblingViewRef;
    public final Set callbacks = new LinkedHashSet();
    public final DragCallback callback = new DragCallback(this);
    public DragHelper helper;
    public int dragLeft;                  // the child's left while dragged, kept over layout passes

    public SideSheetBehavior() {
    }

    public static <V extends View> SideSheetBehavior<V> from(V view) {
        return (SideSheetBehavior<V>) ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).behavior;
    }

    public void setCoplanarSiblingView(View view) {
        coplanarSiblingViewRef = view == null ? null : new WeakReference<>(view);
    }

    /**
     * Material rejects states 1 and 2 with IllegalArgumentException; here any value is accepted,
     * and with no view yet it is only stored.
     */
    public void setState(int state) {
        V view = viewRef == null ? null : viewRef.get();

        if (view == null) {
            setStateInternal(state);
        } else if (state != this.state) {
            startSettling(view, state, false);
        }
    }

    /**
     * Material reports each new state to the registered callbacks here; this stub only refreshes
     * the accessibility actions.
     */
    public void setStateInternal(int state) {
        this.state = state;
        View view = viewRef == null ? null : viewRef.get();

        if (view != null) {
            updateAccessibilityActions(view);
        }
    }

    // settle is true when a drag released the view, which moves the same way here
    public void startSettling(View child, int state, boolean settle) {
        int left = state == 3 ? a.getMaxOffset() : a.getMinOffset();
        View sibling = coplanarSiblingViewRef == null ? null : coplanarSiblingViewRef.get();
        ViewGroup.MarginLayoutParams params =
                sibling == null ? null : (ViewGroup.MarginLayoutParams) sibling.getLayoutParams();
        int margin = params == null ? 0 : a.edge == 0 ? params.leftMargin : params.rightMargin;
        int dx = left - child.getLeft();
        child.offsetLeftAndRight(dx);
        callback.onPositionChanged(child, left, dx);

        if (state == 5 && margin > 0) {
            // the sibling gets its room back over the animation
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new MarginAnimator(this, params, margin, sibling));
            animator.start();
        }

        setStateInternal(state);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

        if (a == null) {
            int gravity = Gravity.getAbsoluteGravity(params.gravity, layoutDirection);
            a = new EdgeHelper(this, (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? 0 : 1);
        }

        if (viewRef == null || viewRef.get() != child) {
            viewRef = new WeakReference<>(child);
            updateAccessibilityActions(child);
        }

        l = child.getWidth();
        m = parent.getWidth();
        o = a.edge == 0 ? params.leftMargin : params.rightMargin;
        n = a.edge == 0 ? parent.getPaddingLeft() : m - parent.getPaddingRight();
        int left = state == 3 ? a.getMaxOffset() : state == 5 ? a.getMinOffset() : dragLeft;
        child.offsetLeftAndRight(left - child.getLeft());
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        return drag(parent, child, ev);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        drag(parent, child, ev);
        return helper != null && helper.captured != null;
    }

    boolean drag(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (!draggable || a == null) {
            return false;
        }

        if (helper == null) {
            helper = new DragHelper(parent, callback);
        }

        boolean dragging = helper.process(ev);
        dragLeft = child.getLeft();
        return dragging;
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        return new SavedState(AbsSavedState.EMPTY_STATE, this);
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(parent, child, saved.superState);
        this.state = saved.state == 1 || saved.state == 2 ? 5 : saved.state;
    }

    // hidden offers expand, expanded offers dismiss
    void updateAccessibilityActions(View view) {
        view.setAccessibilityDelegate(
                state == 5 ? new Action(AccessibilityNodeInfo.AccessibilityAction.ACTION_EXPAND, new SettleListener(this, 3))
                        : state == 3 ? new Action(AccessibilityNodeInfo.AccessibilityAction.ACTION_DISMISS, new SettleListener(this, 5))
                        : null);
    }

    static final class Action extends View.AccessibilityDelegate {
        final AccessibilityNodeInfo.AccessibilityAction action;
        final SettleListener command;

        Action(AccessibilityNodeInfo.AccessibilityAction action, SettleListener command) {
            this.action = action;
            this.command = command;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.addAction(action);
        }

        @Override
        public boolean performAccessibilityAction(View host, int id, Bundle args) {
            return id == action.getId() ? command.perform(host) : super.performAccessibilityAction(host, id, args);
        }
    }
}
