package androidx.activity;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX's OnBackPressedDispatcher: the last enabled callback added handles back.
 */
public class OnBackPressedDispatcher {
    public final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();

    /**
     * The owner is ignored; AndroidX ties the callback to its lifecycle.
     */
    public final void addCallback(Object owner, OnBackPressedCallback callback) {
        callbacks.add(callback);
    }

    public final boolean onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).enabled) {
                callbacks.get(i).handleOnBackPressed();
                return true;
            }
        }
        return false;
    }
}
