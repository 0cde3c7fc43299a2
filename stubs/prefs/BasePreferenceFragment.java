// Stands in for androidx.preference.PreferenceFragmentCompat: a fragment listing the visible
// entries of a preference screen in a plain ListView.
package prefs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePreferenceFragment extends Fragment {

    public PreferenceNames preferenceManager;
    /** The visible entries, as the list shows them. */
    public final List<Preference> shown = new ArrayList<>();
    public final PreferenceChangeNotifier notifier = new PreferenceChangeNotifier(this::refresh);
    public BaseAdapter adapter;

    public abstract void onCreatePreferences(String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceNames();
        // rootKey is always null here, while the library passes the key it reads from the
        // fragment's arguments; the saved state is not passed on either.
        onCreatePreferences(null);
    }

    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        preferenceManager.preferenceScreen = preferenceScreen;
        refresh();
    }

    public void refresh() {
        shown.clear();
        PreferenceScreen screen = preferenceManager.preferenceScreen;
        if (screen != null) {
            for (Preference preference : screen.children) {
                preference.mListener = notifier;
                if (preference.mVisible) shown.add(preference);
            }
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Rows go in a plain ListView and are built anew on each getView call, whereas the library
        // uses a RecyclerView with its own preference layouts.
        ListView list = new ListView(requireContext());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Object getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Context context = parent.getContext();
                Preference preference = shown.get(position);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                TextView title;
                // A switch entry shows its title as the Switch's own text, not as a separate title
                // beside a widget.
                if (preference.isSwitch) {
                    // The row takes the click, the switch only shows the value
                    Switch value = new Switch(context);
                    value.setChecked(preference.isChecked(context));
                    value.setClickable(false);
                    value.setFocusable(false);
                    title = value;
                } else {
                    title = new TextView(context);
                }
                title.setTextAppearance(android.R.style.TextAppearance_Material_Subhead);
                title.setText(preference.title);
                row.addView(title);
                if (preference.summary != null) {
                    TextView summary = new TextView(context);
                    summary.setText(preference.summary);
                    row.addView(summary);
                }
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            shown.get(position).performClick(requireContext());
            refresh();
        });
        return list;
    }
}
