package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import ui.theme.ThemeOverlayUtils;

/** Stand-in for Material's ExtendedFloatingActionButton: a plain Button with the theme overlay applied. */
public class ExtendedFloatingActionButton extends Button {
    public ExtendedFloatingActionButton(Context context) {
        this(context, null);
    }

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(ThemeOverlayUtils.wrapWithOverlay(context, attrs, 0, 0), attrs);
    }
}
