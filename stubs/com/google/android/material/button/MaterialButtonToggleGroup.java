package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedHashSet;
import java.util.Set;

import toggle.CheckedListener;
import ui.theme.ThemeOverlayUtils;

/**
 * Stand-in for Material's MaterialButtonToggleGroup with single selection: checking one button
 * unchecks the others, and a click checks the clicked button (a checked one stays checked). Each
 * change is reported to the listeners, unchecks first.
 */
public class MaterialButtonToggleGroup extends LinearLayout implements View.OnClickListener {
    public final LinkedHashSet<CheckedListener> onButtonCheckedListeners = new LinkedHashSet<>();

    public MaterialButtonToggleGroup(Context context) {
        this(context, null);
    }

    public MaterialButtonToggleGroup(Context context, AttributeSet attrs) {
        super(ThemeOverlayUtils.wrapWithOverlay(context, attrs, 0, 0), attrs);
    }

    public void addOnButtonCheckedListener(CheckedListener listener) {
        onButtonCheckedListeners.add(listener);
    }

    /** Checks or unchecks the button with this id; a button already in that state is left alone. */
    public void checkInternal(int id, boolean checked) {
        final MaterialButton button = findViewById(id);
        if (button.isChecked() == checked) return;
        if (checked) {
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (child != button && child instanceof MaterialButton && ((MaterialButton) child).isChecked()) {
                    setChecked((MaterialButton) child, false);
                }
            }
        }
        setChecked(button, checked);
    }

    /** Checks exactly the buttons whose ids are in the set; an empty set clears the group. */
    public void updateCheckedIds(Set<Integer> ids) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof MaterialButton) {
                final boolean checked = ids.contains(child.getId());
                if (((MaterialButton) child).isChecked() != checked) setChecked((MaterialButton) child, checked);
            }
        }
    }

    public void setChecked(MaterialButton button, boolean checked) {
        button.setChecked(checked);
        for (CheckedListener listener : onButtonCheckedListeners) {
            listener.onChecked(button.getId(), checked);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof MaterialButton) child.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        checkInternal(v.getId(), true);
    }
}
