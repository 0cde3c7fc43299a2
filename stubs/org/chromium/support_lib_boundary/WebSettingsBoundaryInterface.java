package org.chromium.support_lib_boundary;

/**
 * Stand-in for the WebView support library's settings interface.
 */
public interface WebSettingsBoundaryInterface {
    void setAlgorithmicDarkeningAllowed(boolean allow);
}
