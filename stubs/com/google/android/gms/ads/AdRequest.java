package com.google.android.gms.ads;

/**
 * Stand-in for a Mobile Ads request; it holds no options.
 */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
