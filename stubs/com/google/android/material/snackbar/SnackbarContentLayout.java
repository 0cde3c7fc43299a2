/*
 * Unlike Material's, this layout has no getActionView; only the message text is looked up.
 */
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarofen.articuli.tentato.R;

import ui.theme.ThemeOverlayUtils;

/** Stand-in for Material's SnackbarContentLayout: the message bar's content row with its message text. */
public class SnackbarContentLayout extends LinearLayout {
    public TextView messageView;

    public SnackbarContentLayout(Context context) {
        this(context, null);
    }

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(ThemeOverlayUtils.wrapWithOverlay(context, attrs, 0, 0), attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageView = findViewById(R.id.snackbar_text);
    }

    public TextView getMessageView() {
        return messageView;
    }
}
