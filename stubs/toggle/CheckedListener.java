// Stands in for Material's MaterialButtonToggleGroup.OnButtonCheckedListener.
package toggle;

public interface CheckedListener {
    void onChecked(int id, boolean checked);
}
