package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics: events are only written to logcat, nothing is sent.
 */
public final class FirebaseAnalytics {
    public static FirebaseAnalytics instance;

    // One instance for the whole app.
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "event: " + name + " " + params);
    }
}
