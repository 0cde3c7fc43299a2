package sheet;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for Material's bottom-sheet dialog fragment: added without a container, it shows its
 * view in a SheetDialog (e0). g0 is "dismissed", h0_3 "shown by me"; Q dismisses the dialog and
 * removes the fragment.
 */
public class BottomSheetFragment extends Fragment {
    public Dialog e0;
    public boolean g0;
    public boolean h0_3;

    @Override
    public void onShowWithoutContainer() {
        SheetDialog dialog = new SheetDialog(requireActivity());
        e0 = dialog;
        mView = onCreateView(LayoutInflater.from(dialog.getContext()), null);
        dialog.setContentView(mView);
        // Dismissed by the user (outside tap, back): the fragment goes too.
        dialog.setOnDismissListener(d -> dismissInternal(true, true));
        dialog.show();
    }

    // dismissInternal
    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (g0) return;
        g0 = true;
        h0_3 = false;
        if (e0 != null && !fromOnDismiss) {
            e0.setOnDismissListener(null);
            e0.dismiss();
        }
        BackStackRecord transaction = new BackStackRecord(manager);
        transaction.remove(this);
        transaction.commitInternal(allowStateLoss);
    }
}
