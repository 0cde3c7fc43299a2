/*
 * Closes the game activity on any click of the dialog it serves, whatever button id arrives.
 */
package app.ui;

import android.content.DialogInterface;

import com.drarofen.articuli.common.activity.GameContainerActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final GameContainerActivity activity;

    public FinishOnClickListener(GameContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
