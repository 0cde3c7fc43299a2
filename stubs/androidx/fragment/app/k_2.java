package androidx.fragment.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import support.DialogParams;

/**
 * Stand-in for the alert-dialog builder: b holds the parameters, d sets the positive button and a
 * creates a framework AlertDialog from them.
 */
public class k_2 {
    public final DialogParams b;

    public k_2(Context context) {
        b = new DialogParams(context);
    }

    public final k_2 d(int textId, DialogInterface.OnClickListener listener) {
        b.positiveButtonText = b.context.getText(textId);
        b.positiveButtonListener = listener;
        return this;
    }

    public final AlertDialog a() {
        AlertDialog.Builder builder = new AlertDialog.Builder(b.context)
                .setMessage(b.message)
                .setCancelable(b.cancelable);
        if (b.positiveButtonText != null) builder.setPositiveButton(b.positiveButtonText, b.positiveButtonListener);
        if (b.negativeButtonText != null) builder.setNegativeButton(b.negativeButtonText, b.negativeButtonListener);
        return builder.create();
    }
}
