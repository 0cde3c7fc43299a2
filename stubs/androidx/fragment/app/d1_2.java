package androidx.fragment.app;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for AndroidX's ListFragment: the list is the view's android.R.id.list, S sets its
 * adapter and R gets the tapped row's position.
 */
public class d1_2 extends Fragment {
    public ListAdapter adapter;
    public ListView list;

    // setListAdapter
    public final void S(ListAdapter adapter) {
        this.adapter = adapter;
        if (list != null) list.setAdapter(adapter);
    }

    // onListItemClick
    public void R(int position) {
    }

    @Override
    public void onViewCreated(View view) {
        list = view.findViewById(android.R.id.list);
        list.setOnItemClickListener((parent, row, position, id) -> R(position));
        if (adapter != null) list.setAdapter(adapter);
    }
}
