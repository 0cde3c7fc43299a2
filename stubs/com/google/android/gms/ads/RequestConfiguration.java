package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads request configuration; it holds no options.
 */
public final class RequestConfiguration {
    public static final class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
