// Stand-in for androidx.preference.PreferenceScreen: the root of a settings list.
package androidx.preference;

public class PreferenceScreen extends PreferenceGroup {
}
