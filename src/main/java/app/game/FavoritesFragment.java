/*
 * Shows the favorite nouns in a list, where a tap opens an action sheet and a long press asks
 * whether to delete the noun. The adapter is created once and attached again on each resume.
 */
package app.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.drarofen.articuli.tentato.R;

import support.NounArrayAdapter;

public class FavoritesFragment extends Fragment
{
    public static final int INITIAL_VALUE = 0;
    public NounArrayAdapter adapter;
    public ListView listView;

    @Override
    public final void onResume()
    {
        // Sets the flag the fragment manager checks to confirm that the base onResume ran, in
        // place of calling super.
        mCalled = true;

        if (adapter == null) {
            this.adapter = new NounArrayAdapter(getActivity(), 1);
        }
        // Uses the listView found in onCreateView, so the view must have been created with a
        // container first.
        listView.setAdapter(adapter);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container)
    {
        if (container == null) {
            return null;
        }
        final View v = inflater.inflate(R.layout.favorites, container, false);
        listView = (ListView) v.findViewById(R.id.favorites_list);
        listView.setOnItemLongClickListener(new FavoritesLongClickListener(this));
        listView.setOnItemClickListener(new FavoritesClickListener(this));
        return v;
    }
}
