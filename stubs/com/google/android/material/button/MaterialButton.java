package com.google.android.material.button;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.Button;

import ui.theme.ThemeOverlayUtils;

/**
 * Stand-in for Material's MaterialButton: a Button with the checked state a toggle group sets. A
 * checked button is activated and its background is darkened.
 */
public class MaterialButton extends Button {
    public boolean checked;

    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(ThemeOverlayUtils.wrapWithOverlay(context, attrs, 0, 0), attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setActivated(checked);
        if (getBackground() != null) {
            // mutate() keeps the filter off other buttons sharing the drawable's state.
            getBackground().mutate().setColorFilter(checked ? new PorterDuffColorFilter(0x40000000, PorterDuff.Mode.SRC_ATOP) : null);
        }
    }

    public boolean isChecked() {
        return checked;
    }
}
