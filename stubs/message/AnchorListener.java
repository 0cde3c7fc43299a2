package message;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import ui.offset.ViewOffsetHelper;

/**
 * Stand-in for Material's bar anchor listener: keeps a message bar's bottom at its anchor's top.
 * It re-places the bar after each layout while the anchor is attached to a window.
 */
public final class AnchorListener implements ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
    public final MessageBar bar;
    public final WeakReference<View> anchor;

    public AnchorListener(MessageBar bar, View anchor) {
        this.bar = bar;
        this.anchor = new WeakReference<>(anchor);
    }

    public void detach() {
        final View view = anchor.get();
        if (view == null) return;
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.removeOnAttachStateChangeListener(this);
    }

    /**
     * Moves the shown bar by the distance from its laid-out bottom to the anchor's top, both in the
     * bar parent's coordinates; the bar view keeps helper.initialTop/initialLeft at its layout
     * position.
     */
    @Override
    public void onGlobalLayout() {
        final View view = anchor.get();
        final View barView = bar.view;
        if (view == null || barView.getParent() == null) return;
        final Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((ViewGroup) barView.getParent()).offsetDescendantRectToMyCoords(view, rect);
        final ViewOffsetHelper helper = bar.offsetHelper;
        helper.targetTop = rect.top - (helper.initialTop + barView.getHeight());
        helper.applyOffsets();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
