package accessibility;

import android.view.View;

// Stands in for androidx.core.view.accessibility.AccessibilityViewCommand.
public interface ViewCommand {
    boolean perform(View view);
}
