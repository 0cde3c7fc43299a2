package com.google.android.gms.internal.measurement;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics helper. Callers log their events through b.
 */
public final class m4_2 {
    public final Object b;

    public m4_2(Context context) {
        this.b = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The level's name as events carry it, e.g. 1 gives "level_1".
     */
    public static String g(int level) {
        return "level_" + level;
    }
}
