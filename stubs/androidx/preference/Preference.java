// Stand-in for androidx.preference.Preference: one entry of a settings list.
package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import prefs.PreferenceChangeNotifier;
import prefs.PreferenceClickListener;
import prefs.PreferenceNames;

public class Preference {

    /** Click listener; returning true consumes the click. */
    public PreferenceClickListener mOnClickListener;
    /** Told after a switch changed its value. */
    public PreferenceClickListener mOnChangeListener;
    /** Started on click unless the click listener consumed it. */
    public Intent mIntent;
    /** Visible in the list. */
    public boolean mVisible = true;
    /** Set by the screen that shows this entry. */
    public PreferenceChangeNotifier mListener;

    public String key;
    public CharSequence title;
    public CharSequence summary;
    public boolean isSwitch;
    public boolean defaultValue;

    public static SharedPreferences sharedPreferences(Context context) {
        return context.getSharedPreferences(PreferenceNames.getSharedPreferencesName(context), Context.MODE_PRIVATE);
    }

    public boolean isChecked(Context context) {
        return sharedPreferences(context).getBoolean(key, defaultValue);
    }

    public void performClick(Context context) {
        if (isSwitch) {
            sharedPreferences(context).edit().putBoolean(key, !isChecked(context)).apply();
            if (mOnChangeListener != null) mOnChangeListener.onPreferenceClick(this);
        }
        if (mOnClickListener != null && mOnClickListener.onPreferenceClick(this)) return;
        if (mIntent != null) context.startActivity(mIntent);
    }
}
