package util;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics helper. Callers log their events through firebaseAnalytics.
 */
public final class AnalyticsHelper {
    public final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsHelper(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The level's name as events carry it, e.g. 1 gives "level_1".
     */
    public static String levelName(int level) {
        return "level_" + level;
    }
}
