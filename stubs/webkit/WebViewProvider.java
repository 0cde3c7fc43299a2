package webkit;

/**
 * Stand-in for the AndroidX WebKit link to the installed WebView. There is no WebView provider
 * here, so compatConverter stays null.
 */
public final class WebViewProvider {
    public static final WebViewProvider instance = new WebViewProvider();

    public Object compatConverter;
}
