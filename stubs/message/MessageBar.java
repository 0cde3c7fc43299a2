package message;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import com.drarofen.articuli.tentato.R;

import ui.offset.ViewOffsetHelper;

/**
 * Stand-in for Material's Snackbar: a dark bar holding the given content, added at the bottom of
 * parent while the manager shows it and removed when dismissed. Shown without animation, so the
 * content view callback is not used.
 */
public class MessageBar implements MessageBarCallback {
    // Theme attributes that select the newer content layout; the app theme sets neither.
    public static final int[] CONTENT_STYLE_ATTRS = new int[] { R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle };

    public final ViewGroup parent;
    public final FrameLayout view;
    public final ViewOffsetHelper offsetHelper;
    public final AccessibilityManager accessibilityManager;
    public final MessageBarCallback managerCallback = this;
    public int duration;
    public AnchorListener anchorListener;

    public MessageBar(Context context, ViewGroup parent, View content, Object contentViewCallback) {
        this.parent = parent;
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.view = new FrameLayout(context) {
            // Each layout resets the bar to its layout position; the offset to the anchor is then
            // applied again.
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                offsetHelper.initialTop = top;
                offsetHelper.initialLeft = left;
                if (anchorListener != null) anchorListener.onGlobalLayout();
                else offsetHelper.applyOffsets();
            }
        };
        this.offsetHelper = new ViewOffsetHelper(view);
        view.setBackgroundColor(0xFF323232);
        view.addView(content);
    }

    @Override
    public void show() {
        if (view.getParent() == null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (anchorListener != null) anchorListener.onGlobalLayout();
    }

    @Override
    public void dismiss(int event) {
        parent.removeView(view);
        if (anchorListener != null) anchorListener.detach();
    }
}
