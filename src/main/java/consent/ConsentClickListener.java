package consent;

import androidx.preference.Preference;

import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.ConsentManager;
import prefs.PreferenceClickListener;

/**
 * Shows the ads consent form and logs an "ads_consent" event. The click is consumed.
 */
public final class ConsentClickListener implements PreferenceClickListener {
    public final ConsentManager manager;
    public final m4_2 analytics;

    public ConsentClickListener(ConsentManager manager, m4_2 analytics) {
        this.manager = manager;
        this.analytics = analytics;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        UserMessagingPlatform.showPrivacyOptionsForm(manager.host, null);
        ((FirebaseAnalytics) analytics.b).logEvent("ads_consent", null);
        return true;
    }
}
