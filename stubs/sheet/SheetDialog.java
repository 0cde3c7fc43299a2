package sheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Stand-in for Material's bottom-sheet dialog: a framework dialog at the bottom of the window.
 * Its behavior is made on first use.
 */
public class SheetDialog extends Dialog {
    public Behavior behavior;

    public SheetDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void ensureBehavior() {
        if (behavior == null) behavior = new Behavior();
    }

    /** The sheet's behavior: whether a swipe may dismiss it. */
    public static final class Behavior {
        public boolean dismissable = true;
    }
}
