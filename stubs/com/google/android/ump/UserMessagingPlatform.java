package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the User Messaging Platform. There is no consent service here: the status and the
 * form availability are the public fields below (a test may set them), an update request always
 * succeeds, and the consent form is a plain dialog.
 */
public final class UserMessagingPlatform {
    public static int consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;
    public static boolean consentFormAvailable = false;

    // The one shared consent information, reading the fields above.
    public static final ConsentInformation consentInformation = new ConsentInformation() {
        @Override
        public int getConsentStatus() {
            return consentStatus;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return consentFormAvailable;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            onSuccess.onConsentInfoUpdateSuccess();
        }
    };

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("Ads may use data to personalise them. Change your choice here at any time.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
