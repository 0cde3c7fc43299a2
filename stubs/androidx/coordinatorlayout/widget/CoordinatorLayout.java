package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx's CoordinatorLayout: a FrameLayout whose children may carry a Behavior in
 * their LayoutParams. After layout each behavior may place its child; touches go to the first
 * behavior that claims them; behaviors save and restore their state by their child's id.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CoordinatorLayout extends FrameLayout {
    public View touchTarget;

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Behavior behaviorOf(View child) {
        return ((LayoutParams) child.getLayoutParams()).behavior;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // The return value is ignored, and every child has already been placed as a
            // FrameLayout would place it. CoordinatorLayout instead skips GONE children and lays
            // out a child itself only when its behavior's onLayoutChild returns false.
            if (behaviorOf(child) != null) behaviorOf(child).onLayoutChild(this, child, getLayoutDirection());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) touchTarget = null;
        // Behaviors are asked in child order, first child first, whereas CoordinatorLayout asks
        // the topmost child first.
        for (int i = 0; i < getChildCount() && touchTarget == null; i++) {
            final View child = getChildAt(i);
            if (behaviorOf(child) != null && behaviorOf(child).onInterceptTouchEvent(this, child, ev)) touchTarget = child;
        }
        return touchTarget != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (touchTarget != null) {
            handled = behaviorOf(touchTarget).onTouchEvent(this, touchTarget, ev);
        } else {
            for (int i = 0; i < getChildCount() && !handled; i++) {
                final View child = getChildAt(i);
                if (behaviorOf(child) != null && behaviorOf(child).onTouchEvent(this, child, ev)) {
                    touchTarget = child;
                    handled = true;
                }
            }
        }
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) touchTarget = null;
        return handled || super.onTouchEvent(ev);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (behaviorOf(child) != null && child.getId() != View.NO_ID) {
                state.putParcelable(String.valueOf(child.getId()), behaviorOf(child).onSaveInstanceState(this, child));
            }
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        final Bundle state = (Bundle) parcelable;
        state.setClassLoader(getClass().getClassLoader());
        super.onRestoreInstanceState(state.getParcelable("super"));
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final Parcelable childState = state.getParcelable(String.valueOf(child.getId()));
            if (behaviorOf(child) != null && childState != null) behaviorOf(child).onRestoreInstanceState(this, child, childState);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams ? new LayoutParams((FrameLayout.LayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public Behavior behavior;

        /**
         * The behavior is not read from layout_behavior here, unlike CoordinatorLayout, so it can
         * only be set in code.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** What a behavior may do for its child; by default nothing. */
    public abstract static class Behavior<V extends View> {
        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
            return false;
        }

        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
            return null;
        }

        public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        }
    }
}
