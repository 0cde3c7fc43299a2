// Stands in for Material's NavigationBarView.OnItemSelectedListener, with the item's id instead of a MenuItem.
package navigation;

public interface NavigationItemListener {
    boolean onNavigationItemSelected(int itemId);
}
