package sheet;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for Material's bottom-sheet dialog fragment: added without a container, it shows its
 * view in a SheetDialog (mDialog). dismissInternal dismisses the dialog and removes the fragment.
 */
public class BottomSheetFragment extends Fragment {
    public Dialog mDialog;
    public boolean mDismissed;
    public boolean mShownByMe;

    @Override
    public void onShowWithoutContainer() {
        SheetDialog dialog = new SheetDialog(requireActivity());
        mDialog = dialog;
        mView = onCreateView(LayoutInflater.from(dialog.getContext()), null);
        dialog.setContentView(mView);
        // Dismissed by the user (outside tap, back): the fragment goes too.
        dialog.setOnDismissListener(d -> dismissInternal(true, true));
        dialog.show();
    }

    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (mDismissed) return;
        mDismissed = true;
        mShownByMe = false;
        if (mDialog != null && !fromOnDismiss) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        BackStackRecord transaction = new BackStackRecord(manager);
        transaction.remove(this);
        transaction.commitInternal(allowStateLoss);
    }
}
