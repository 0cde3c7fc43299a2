/*
 * Handles the two buttons of the noun action sheet. Each click dismisses the sheet and then starts
 * an activity for the sheet's noun, using the sheet's host activity and mode. Action 0 builds a
 * translation intent, and every other action builds a definition intent.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import lookup.DefinitionLinks;
import sheet.SheetDialog;
import util.WebUtils;

public final class BottomSheetClickListener implements View.OnClickListener {

    public final int action;
    public final NounActionBottomSheet sheet;

    public BottomSheetClickListener(NounActionBottomSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // If the dialog is a SheetDialog, its behavior is created on demand before being
                // read, so the field is not dereferenced while it is still null.
                Dialog dialog = sheet.mDialog;
                if (dialog instanceof SheetDialog) {
                    SheetDialog sheetDialog = (SheetDialog) dialog;
                    if (sheetDialog.behavior == null) {
                        sheetDialog.ensureBehavior();
                    }
                    boolean isDismissable =
                            sheetDialog.behavior.dismissable;
                }
                // Closes the sheet with both flags false, then builds the intent from the sheet's
                // noun, activity and mode.
                sheet.dismissInternal(false, false);
                FragmentActivity manager = sheet.getActivity();
                int mode = sheet.mode;
                sheet.startActivity(WebUtils.translationIntent(sheet.noun, manager, mode));

                break;
            }
            // Any action other than 0, including the 1 passed by the definition button, takes the
            // same dismiss path but opens a definition intent.
            default: {
                Dialog dialog = sheet.mDialog;
                if (dialog instanceof SheetDialog) {
                    SheetDialog sheetDialog = (SheetDialog) dialog;
                    if (sheetDialog.behavior == null) {
                        sheetDialog.ensureBehavior();
                    }
                    boolean isDismissable =
                            sheetDialog.behavior.dismissable;
                }
                sheet.dismissInternal(false, false);
                FragmentActivity manager = sheet.getActivity();
                int mode = sheet.mode;
                sheet.startActivity(DefinitionLinks.definitionIntent(sheet.noun, manager, mode));

                break;
            }
        }
    }
}
