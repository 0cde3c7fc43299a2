// Stands in for androidx.preference.PreferenceManager: inflates preference XML and names the
// default shared preferences file.
package prefs;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

public class PreferenceNames {

    // Sorted by id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.title, android.R.attr.key,
            android.R.attr.summary, android.R.attr.defaultValue};

    public PreferenceScreen preferenceScreen;

    public static String getSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    /**
     * Adds the entries of the XML to rootPreferences, or to a new screen when it is null. A
     * PreferenceCategory is flattened into the group around it.
     */
    public PreferenceScreen inflateFromResource(Context context, int xmlResId, PreferenceScreen rootPreferences) {
        PreferenceScreen root = rootPreferences != null ? rootPreferences : new PreferenceScreen();
        Deque<PreferenceGroup> groups = new ArrayDeque<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.END_TAG) {
                    groups.pop();
                } else if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (groups.isEmpty()) {
                        groups.push(root);
                    } else if (tag.equals("PreferenceCategory")) {
                        // A category gets no entry or heading of its own here, unlike the library,
                        // which adds a PreferenceCategory shown as a heading.
                        groups.push(groups.peek());
                    } else {
                        Preference preference = tag.equals("PreferenceScreen") ? new PreferenceScreen() : new Preference();
                        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), ATTRS);
                        preference.title = a.getText(0);
                        preference.key = a.getString(1);
                        preference.summary = a.getText(2);
                        // The default is always read as a boolean, false when absent, whereas the
                        // library lets each preference type parse its own default.
                        preference.defaultValue = a.getBoolean(3, false);
                        a.recycle();
                        preference.isSwitch = tag.startsWith("SwitchPreference");
                        groups.peek().children.add(preference);
                        groups.push(preference instanceof PreferenceGroup ? (PreferenceGroup) preference : groups.peek());
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new RuntimeException("Error inflating preferences", e);
        }
        return root;
    }
}
