package support;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the alert dialog's parameters held by the builder androidx.fragment.app.k_2.
 */
public class DialogParams {
    public final Context context;
    public CharSequence message;
    public boolean cancelable = true;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
