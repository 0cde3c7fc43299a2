// Stand-in for androidx.preference.PreferenceGroup: an entry holding other entries.
package androidx.preference;

import java.util.ArrayList;
import java.util.List;

/**
 * A null key throws NullPointerException here; AndroidX throws IllegalArgumentException.
 */
public class PreferenceGroup extends Preference {

    public final List<Preference> children = new ArrayList<>();

    public Preference findPreference(String key) {
        if (key.equals(this.key)) return this;
        for (Preference child : children) {
            if (key.equals(child.key)) return child;
            if (child instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) child).findPreference(key);
                if (found != null) return found;
            }
        }
        return null;
    }
}
