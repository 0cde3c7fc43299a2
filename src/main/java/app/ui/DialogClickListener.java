/*
 * Handles dialog clicks for two callers, chosen by mode. Mode 0 replays the game with the nouns
 * answered wrongly, and any other mode confirms a favorite noun. target and payload are cast
 * according to mode, so each mode needs its matching types.
 */
package app.ui;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import app.game.NounCardFragment;
import app.game.FavoritesFragment;
import model.Noun;

import com.drarofen.articuli.common.activity.GameContainerActivity;
import com.drarofen.articuli.tentato.R;

import java.util.ArrayList;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;

    public DialogClickListener(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                GameContainerActivity activity = (GameContainerActivity) target;
                NounCardFragment fragment = (NounCardFragment) payload;
                // Both progress values restart at the count of correct nouns, since only the wrong
                // ones are replayed.
                activity.progressBar.setProgress(activity.correctNouns);
                activity.progressBar.setSecondaryProgress(activity.correctNouns);
                activity.incorrectCount = 0;
                activity.nounQueue = activity.incorrectNouns;
                // remove(0) needs incorrectNouns to be non-empty, because on an empty list it
                // throws IndexOutOfBoundsException. The removed noun becomes both the activity's
                // current noun and the fragment's noun before binding.
                fragment.noun = activity.currentNoun = activity.nounQueue.remove(0);
                fragment.bindNoun();
                // nounQueue now shares the old list, so incorrectNouns needs a fresh list.
                // Otherwise new answers would be added to the queue itself.
                activity.incorrectNouns = new ArrayList<>();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fragmentManager);
                // The fragment is added into game_container through a back stack record and
                // committed at once.
                transaction.doAddOp(R.id.game_container, fragment, null, 1);
                transaction.commitInternal(true);
                break;
            }

            default: {
                FavoritesFragment fragment = (FavoritesFragment) target;
                Noun favorite = (Noun) payload;

                // Only the positive button confirms the favorite, and any other button does
                // nothing here.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    fragment.adapter.onConfirm(favorite);
                }
            }
        }
    }
}
