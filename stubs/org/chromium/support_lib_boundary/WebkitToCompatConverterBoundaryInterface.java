package org.chromium.support_lib_boundary;

import android.webkit.WebSettings;

/**
 * Stand-in for the WebView support library's converter from framework objects to its own.
 */
public interface WebkitToCompatConverterBoundaryInterface {
    Object convertSettings(WebSettings settings);
}
