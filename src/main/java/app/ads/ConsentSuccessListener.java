package app.ads;

import com.google.android.ump.ConsentInformation;

/**
 * Silent listener for successful updates of ad-related consents.
 */
public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener
{
    /**
     * Intentionally empty; callers read the status later through isConsentFormReady.
     */
    @Override
    public void onConsentInfoUpdateSuccess()
    {
    }
}
