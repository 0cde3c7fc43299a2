/*
 * Animates a view's inset margin from startMargin down to 0. On each frame it interpolates by the
 * animated fraction and writes the value to the left margin for edge 0, or to the right margin
 * otherwise.
 */
package app.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class MarginAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public MarginAnimator(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams params,
                          int startMargin, View view) {
        this.behavior = behavior;
        this.params = params;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        EdgeHelper edge = behavior.a;
        float fraction = animation.getAnimatedFraction();
        int newInsetMargin = anim.Interpolation.lerp(startMargin, 0, fraction);

        switch (edge.edge) {
            case 0 -> params.leftMargin = newInsetMargin;
            default -> params.rightMargin = newInsetMargin;
        }

        // Changing the params fields does not trigger a layout by itself, so each frame requests
        // one.
        view.requestLayout();
    }
}
