package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads event listener. No ad is ever loaded, so no event is sent.
 */
public abstract class AdListener {
}
