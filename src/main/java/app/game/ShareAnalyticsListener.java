/*
 * Preference listener that logs a share event, with no parameters, through the held analytics
 * helper each time its preference is clicked, and returns false.
 */
package app.game;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import prefs.PreferenceClickListener;
import util.AnalyticsHelper;

public final class ShareAnalyticsListener implements PreferenceClickListener {

    public final AnalyticsHelper analytics;

    public ShareAnalyticsListener(AnalyticsHelper analytics) {
        this.analytics = analytics;
    }

    @Override
    public final boolean onPreferenceClick(@NonNull Preference preference) {
        int defaultInt = InfoFragment.DEFAULT_INT;
        analytics.firebaseAnalytics.logEvent("share", null);

        // Only logs the event; the click is not consumed
        return false;
    }
}
