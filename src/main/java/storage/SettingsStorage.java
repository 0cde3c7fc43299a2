package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the context and its "settings_storage" preferences. The callers always pass
 * 29 as the type.
 */
public final class SettingsStorage {
    public final Context context;
    public final SharedPreferences preferences;

    public SettingsStorage(Context context, int type) {
        this.context = context;
        this.preferences = context.getSharedPreferences("settings_storage", 0);
    }
}
