// Stands in for androidx.core's ViewCompat.isAttachedToWindow.
package compat;

import android.view.View;

public final class ViewAttachState {
    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }
}
