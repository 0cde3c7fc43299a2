package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import accessibility.ViewCommand;

/**
 * Accessibility command that passes the stored state to setState and always reports the action as
 * handled.
 */
public final class SettleListener implements ViewCommand {
    public final SideSheetBehavior behavior;
    public final int state;

    public SettleListener(SideSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View child) {
        behavior.setState(state);
        return true;
    }
}
