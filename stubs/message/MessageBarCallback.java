// Stands in for Material's SnackbarManager.Callback: how the manager shows and dismisses a bar.
package message;

public interface MessageBarCallback {
    void show();

    void dismiss(int event);
}
