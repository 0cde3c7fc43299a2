package app.ads;

/**
 * Side sheet callbacks of the old type are gone: reaching one is a bug, so it fails loudly.
 */
public final class AdManager {
    public static void fail(Object callback) {
        throw new IllegalStateException("Unsupported side sheet callback: " + callback.getClass().getName());
    }
}
