package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import ui.theme.ThemeOverlayUtils;

/**
 * Stand-in for Material's TextInputLayout: a horizontal row holding the layout's input field, which
 * takes the free width, and a clear ("x") end icon at its end, hidden until setEndIconVisible(true).
 */
public class TextInputLayout extends LinearLayout {
    public final ImageButton endIcon;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(ThemeOverlayUtils.wrapWithOverlay(context, attrs, 0, 0), attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        endIcon = new ImageButton(getContext());
        endIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        endIcon.setBackground(null);
        endIcon.setVisibility(View.GONE);
        addView(endIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    // Children from the layout go before the end icon and fill the width it leaves.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == endIcon) {
            super.addView(child, index, params);
        } else {
            super.addView(child, getChildCount() - 1, new LayoutParams(0, params.height, 1f));
        }
    }

    public void setEndIconVisible(boolean visible) {
        endIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEndIconOnClickListener(View.OnClickListener listener) {
        endIcon.setOnClickListener(listener);
    }
}
