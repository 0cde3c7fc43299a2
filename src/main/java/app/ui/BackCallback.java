/*
 * Finishes the host activity when back is pressed and the callback is type 1; any other type
 * consumes the press and does nothing.
 */
package app.ui;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Back callbacks. Type 1 leaves the game: back finishes the activity.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final Object activity;
    public final int type;

    public BackCallback(Object activity, boolean enabled, int type) {
        // The enabled flag decides whether the back dispatcher calls handleOnBackPressed at all.
        super(enabled);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (type) {
            case 1:
                ((Activity) activity).finish();
                break;
        }
    }
}
