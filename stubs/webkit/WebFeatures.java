package webkit;

/**
 * Stand-in for the WebView feature list of the AndroidX WebKit library. There is no WebView
 * provider here, so no feature is supported.
 */
public final class WebFeatures {
    public static final Feature algorithmicDarkening = new Feature();

    public static final class Feature {
        public boolean isSupportedByWebView() {
            return false;
        }
    }
}
