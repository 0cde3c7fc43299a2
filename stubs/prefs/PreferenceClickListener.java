// Stands in for androidx.preference's Preference.OnPreferenceClickListener.
package prefs;

import androidx.preference.Preference;

public interface PreferenceClickListener {
    boolean onPreferenceClick(Preference preference);
}
