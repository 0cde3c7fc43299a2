package app.game;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.google.android.gms.internal.measurement.m4_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import prefs.PreferenceClickListener;

/**
 * Logs a "share" analytics event with no parameters whenever the preference is clicked. Returning
 * false lets normal click handling continue.
 */
public final class ShareAnalyticsListener implements PreferenceClickListener {

    public final m4_2 analytics;

    public ShareAnalyticsListener(m4_2 analytics) {
        this.analytics = analytics;
    }

    @Override
    public final boolean onPreferenceClick(@NonNull Preference preference) {
        int defaultInt = InfoFragment.DEFAULT_INT;
        ((FirebaseAnalytics) analytics.b).logEvent("share", null);

        // Only logs the event; the click is not consumed
        return false;
    }
}
