package navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for Material's BottomNavigationView: a row of tab buttons from the layout, each item
 * id being the button's id. Tapping a tab selects it; the listener may refuse the selection.
 */
public class BottomNavigation extends LinearLayout implements View.OnClickListener {
    public NavigationItemListener listener;
    public int selectedItemId;

    public BottomNavigation(Context context) {
        this(context, null);
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(NavigationItemListener listener) {
        this.listener = listener;
    }

    /** Selects the tab when the listener accepts it (or there is no listener). */
    public void setSelectedItemId(int id) {
        if (listener == null || listener.onNavigationItemSelected(id)) {
            selectedItemId = id;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(getChildAt(i).getId() == id);
            }
        }
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setSelectedItemId(v.getId());
    }
}
