package com.google.android.gms.internal.measurement;

import android.content.Context;

/**
 * The app's settings: the context and its "settings_storage" preferences. The callers always pass
 * 29 as the type.
 */
public final class q4_2 {
    public final Object context;
    public final Object c_3;

    public q4_2(Context context, int type) {
        this.context = context;
        this.c_3 = context.getSharedPreferences("settings_storage", 0);
    }
}
