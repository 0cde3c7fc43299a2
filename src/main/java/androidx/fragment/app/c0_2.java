package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Back callbacks. Type 1 leaves the game: back finishes the activity.
 */
public final class c0_2 extends OnBackPressedCallback {
    public final Object activity;
    public final int type;

    public c0_2(Object activity, boolean enabled, int type) {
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
