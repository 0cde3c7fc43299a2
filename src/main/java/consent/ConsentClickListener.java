/*
 * Handles a preference click by opening the privacy options form over the consent manager's host,
 * then logging the event with no parameters. Returning true tells the preference system that no
 * further handling is needed.
 */
package consent;

import androidx.preference.Preference;

import com.google.android.ump.UserMessagingPlatform;

import app.ads.ConsentManager;
import prefs.PreferenceClickListener;
import util.AnalyticsHelper;

/**
 * Shows the ads consent form and logs an "ads_consent" event. The click is consumed.
 */
public final class ConsentClickListener implements PreferenceClickListener {
    public final ConsentManager manager;
    public final AnalyticsHelper analytics;

    public ConsentClickListener(ConsentManager manager, AnalyticsHelper analytics) {
        this.manager = manager;
        this.analytics = analytics;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // With a null listener, nothing here learns when the form is closed or what the user
        // chose.
        UserMessagingPlatform.showPrivacyOptionsForm(manager.host, null);
        analytics.firebaseAnalytics.logEvent("ads_consent", null);
        return true;
    }
}
