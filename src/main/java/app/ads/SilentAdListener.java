package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Silent class for events from ads.
 */
public final class SilentAdListener extends AdListener
{
}
