package app.ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Silent listener for failed requests to update ad-related consents.
 */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener
{
    /**
     * Errors are dropped without logging, and no retry is scheduled here.
     */
    @Override
    public void onConsentInfoUpdateFailure(final FormError formError)
    {
    }
}
