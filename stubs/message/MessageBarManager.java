package message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for Material's SnackbarManager: one bar is shown at a time (currentRecord) and one may
 * wait (nextRecord). The shown bar is dismissed with event 2 (timeout) when its duration ends; a
 * duration of -2 never ends. Callers change the records only while holding lock.
 */
public final class MessageBarManager implements Handler.Callback {
    public static MessageBarManager instance;

    public final Object lock = new Object();
    // Timeout messages carry their record as obj, so removeCallbacksAndMessages(record) cancels them.
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public MessageBarRecord currentRecord;
    public MessageBarRecord nextRecord;

    public static synchronized MessageBarManager getInstance() {
        if (instance == null) instance = new MessageBarManager();
        return instance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        synchronized (lock) {
            cancelRecord((MessageBarRecord) msg.obj, 2);
        }
        return true;
    }

    public boolean isCurrent(MessageBarCallback callback) {
        return currentRecord != null && callback != null && currentRecord.callback.get() == callback;
    }

    public void scheduleTimeout(MessageBarRecord record) {
        if (record.duration == -2) return;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), record.duration);
    }

    /**
     * Dismisses the record's bar with the given event. When it was the current one, the waiting
     * record is shown next. Returns false when the bar is gone already (nothing was dismissed).
     */
    public boolean cancelRecord(MessageBarRecord record, int event) {
        final MessageBarCallback callback = record.callback.get();
        handler.removeCallbacksAndMessages(record);
        final boolean wasCurrent = record == currentRecord;
        if (wasCurrent) currentRecord = null;
        if (callback == null) return false;
        callback.dismiss(event);
        if (wasCurrent) showNextRecord();
        return true;
    }

    /** Makes the waiting record current and shows it; a record whose bar is gone is dropped. */
    public void showNextRecord() {
        if (nextRecord == null) return;
        currentRecord = nextRecord;
        nextRecord = null;
        final MessageBarCallback callback = currentRecord.callback.get();
        if (callback == null) {
            currentRecord = null;
            return;
        }
        callback.show();
        scheduleTimeout(currentRecord);
    }
}
