package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.List;

import base.AppHost;

/**
 * Manager for ad-related consents.
 *
 * <p><em>Usage:</em> Before using the ads, it's recommended to call {@link #requestConsentUpdate()}.
 *
 * @see #requestConsentUpdate()
 */
public final class ConsentManager
{
    /**
     * Stores a shared instance of this class.
     */
    public static ConsentManager instance;

    /**
     * Stores the host application.
     */
    public final AppHost host;

    /**
     * Reference to the ad-related consents.
     */
    public ConsentInformation consentInformation;

    /**
     * Creates a new instance for managing consents.
     *
     * @param hostApplication The host to request consents for.
     */
    public ConsentManager(final AppHost hostApplication)
    {
        host = hostApplication;
    }

    /**
     * Determines the parameters for checking the ad-related consents.
     *
     * <p>Currently, only RELEASE settings are used.
     *
     * @return The parameters to use for checking the ad-related consents.
     */
    public static ConsentRequestParameters createRequestParameters()
    {
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
        // Logged on every call, since no options are set on the builder.
        Log.w("Ads", "Using RELEASE settings for consent request");

        return builder.build();
    }

    /**
     * Requests an update of the ad-related consent information, if AdMob is available.
     *
     * @see #isConsentFormReady()
     */
    public final void requestConsentUpdate()
    {
        AppHost host = this.host;

        try
        {
            // Without AdMob the field stays unset, so isConsentFormReady keeps returning false.
            if (! AdsHelper.isAdMobAvailable()) return;

            // Configure consent parameters
            ConsentRequestParameters params = ConsentManager.createRequestParameters();

            // Prepare consent-related data
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(host);
            // Stored before requesting, so the field is set even if the update later fails.
            this.consentInformation = consentInformation;

            // Finally request an update
            consentInformation.requestConsentInfoUpdate(host, params, new ConsentSuccessListener(), new ConsentFailureListener());
        }
        catch (Exception e)
        {
            // Any exception is only logged; callers can't tell whether the request was sent.
            Log.e("Ads", "Setting up consent info update failed", e);
        }
    }

    /**
     * Indicates whether a form regarding the consents is ready to be shown to the user.
     */
    public final boolean isConsentFormReady()
    {
        ConsentInformation consentInformation = this.consentInformation;

        // Null until requestConsentUpdate has obtained consent information.
        if (consentInformation == null) return false;

        int status = consentInformation.getConsentStatus();
        // Status ints are boxed on both sides, so contains compares by value; UNKNOWN and
        // NOT_REQUIRED yield false.
        boolean isRequiredOrObtained = List.of(ConsentInformation.ConsentStatus.REQUIRED, ConsentInformation.ConsentStatus.OBTAINED).contains(status);

        // Both conditions must hold; an available form alone is not enough.
        return isRequiredOrObtained && consentInformation.isConsentFormAvailable();
    }
}
