package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import ui.theme.ThemeOverlayUtils;

/** Stand-in for Material's TextInputEditText: a plain EditText with the theme overlay applied. */
public class TextInputEditText extends EditText {
    public TextInputEditText(Context context) {
        this(context, null);
    }

    public TextInputEditText(Context context, AttributeSet attrs) {
        super(ThemeOverlayUtils.wrapWithOverlay(context, attrs, 0, 0), attrs);
    }
}
