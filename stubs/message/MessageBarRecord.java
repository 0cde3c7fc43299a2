// Stands in for Material's SnackbarManager.SnackbarRecord: a queued bar's duration and its callback,
// held weakly so a dropped bar is not kept alive by the manager.
package message;

import java.lang.ref.WeakReference;

public final class MessageBarRecord {
    public int duration;
    public final WeakReference<MessageBarCallback> callback;

    public MessageBarRecord(int duration, MessageBarCallback callback) {
        this.duration = duration;
        this.callback = new WeakReference<>(callback);
    }
}
