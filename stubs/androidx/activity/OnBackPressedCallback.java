package androidx.activity;

/**
 * Stand-in for AndroidX's OnBackPressedCallback.
 */
public abstract class OnBackPressedCallback {
    /**
     * A plain field; AndroidX uses isEnabled and setEnabled.
     */
    public boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
