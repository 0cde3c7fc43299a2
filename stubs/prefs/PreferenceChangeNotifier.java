// Stands in for androidx.preference's change notification: posts a refresh of the shown list.
package prefs;

import android.os.Handler;
import android.os.Looper;

public class PreferenceChangeNotifier {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable updateRunnable;

    public PreferenceChangeNotifier(Runnable updateRunnable) {
        this.updateRunnable = updateRunnable;
    }
}
