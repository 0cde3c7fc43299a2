package androidx.fragment.app;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for AndroidX's ListFragment: the list is the view's android.R.id.list, and
 * onListItemClick gets the tapped row's position.
 */
public class ListFragment extends Fragment {
    public ListAdapter adapter;
    public ListView list;

    public final void setListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (list != null) list.setAdapter(adapter);
    }

    public void onListItemClick(int position) {
    }

    @Override
    public void onViewCreated(View view) {
        list = view.findViewById(android.R.id.list);
        list.setOnItemClickListener((parent, row, position, id) -> onListItemClick(position));
        if (adapter != null) list.setAdapter(adapter);
    }
}
