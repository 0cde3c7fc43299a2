package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

import ui.theme.ThemeOverlayUtils;

/** Stand-in for Material's MaterialToolbar: the framework Toolbar with the theme overlay applied. */
public class MaterialToolbar extends Toolbar {
    public MaterialToolbar(Context context) {
        this(context, null);
    }

    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(ThemeOverlayUtils.wrapWithOverlay(context, attrs, 0, 0), attrs);
    }
}
