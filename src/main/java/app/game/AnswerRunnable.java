/*
 * Records the outcome of one answered noun card on the game activity, then either moves the game
 * to the next noun or ends it. It works only through the activity's shared counters, noun queue
 * and two card fragments. Those two cards take turns: the card just answered is replaced by the
 * other one, which is bound to the next noun and brought in with a flip animation. When the queue
 * is empty it removes the card and either offers a replay of the wrongly answered nouns or
 * finishes the activity if there were none.
 */
package app.game;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.drarofen.articuli.common.activity.GameContainerActivity;
import com.drarofen.articuli.tentato.R;

import app.ui.DialogClickListener;
import app.ui.FinishOnClickListener;
import model.Noun;
import util.AnalyticsHelper;

public final class AnswerRunnable implements Runnable
{
    public final NounCardFragment fragment, target;
    public final boolean correct;
    public final long elapsed;

    public AnswerRunnable(final NounCardFragment host, final NounCardFragment card, final boolean wasCorrect, final long duration)
    {
        fragment = host;
        target   = card;
        correct  = wasCorrect;
        elapsed = duration;
    }

    @Override
    public final void run()
    {
        // The host's dialogCallback must be the game activity; any other type throws
        // ClassCastException here.
        final GameContainerActivity  activity = (GameContainerActivity) fragment.dialogCallback;
        final NounCardFragment       self     = target;

        activity.totalNouns++;
        activity.totalDuration += elapsed;

        if (correct) {
            activity.correctNouns++;
        } else {
            // The wrongly answered nouns are kept for a replay.
            activity.incorrectCount++;
            activity.incorrectNouns.add(activity.currentNoun);

            // activity.currentNoun is still the noun just answered, because the next noun is taken
            // from the queue only further down. The event records that noun's name and the name of
            // the current level.
            final AnalyticsHelper   analytics = activity.analytics;
            final int      level = activity.level;
            final Noun        noun = activity.currentNoun;
            final Bundle bundle = new Bundle();
            bundle.putString("game_level_when_incorrect_article", AnalyticsHelper.levelName(level));
            bundle.putString("noun_incorrect_article_in_game", noun.getName());
            analytics.firebaseAnalytics.logEvent("game_incorrect_article", bundle);
        }
        // Primary progress counts correct answers and secondary progress counts all answers, e.g.
        // 3 right and 2 wrong give 3 and 5.
        activity.progressBar.setProgress(activity.correctNouns);
        activity.progressBar.setSecondaryProgress(activity.correctNouns + activity.incorrectCount);

        if (activity.nounQueue.size() == 0) {
            // The end-of-game steps run only when the timer has stopped and the activity is not
            // destroyed; otherwise this run does nothing more after updating the counters.
            if (!activity.timerRunning && !activity.isDestroyed()) {
                final FragmentManager manager = activity.getSupportFragmentManager();
                final BackStackRecord transaction = new BackStackRecord(manager);
                transaction.remove(self);
                // Commits with state loss allowed, so the removal does not throw if the activity
                // state has already been saved.
                transaction.commitInternal(true);

                if (activity.incorrectNouns.size() > 0) {
                    activity.collectIncorrectNounIds();
                    final NounCardFragment previous = self;

                    NounCardFragment current = activity.gameFragment;

                    // Picks the card that is not the one just removed; that card is handed to the
                    // listener of the replay dialog's yes button.
                    if (previous == current) {
                        current = activity.resultFragment;
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.game_play_for_incorrect_articles);
                    builder.setPositiveButton(R.string.yes, new DialogClickListener(activity, 0, current));
                    final FinishOnClickListener finishListener = new FinishOnClickListener(activity);
                    builder.setNegativeButton(R.string.no, finishListener);
                    builder.create().show();

                } else {
                    activity.finish();
                }
            }

        } else {
            // Takes the head of the queue, so nouns are asked in queue order.
            activity.currentNoun = (Noun) activity.nounQueue.remove(0);

            NounCardFragment current = activity.gameFragment;

            // Uses resultFragment when the answered card is gameFragment and gameFragment
            // otherwise, so the replace below brings in a different instance than the one on
            // screen.
            if (self == current) {
                current = activity.resultFragment;
            }
            final Noun    noun = activity.currentNoun;
            current.noun = noun;
            // Binds the new noun before the replace below puts the card on screen.
            current.bindNoun();
            final FragmentManager manager = activity.getSupportFragmentManager();
            final BackStackRecord nextTransaction = new BackStackRecord(manager);
            nextTransaction.mEnterAnim = R.animator.card_flip_right_in;
            nextTransaction.mExitAnim = R.animator.card_flip_right_out;
            nextTransaction.mPopEnterAnim = R.animator.card_flip_left_in;
            nextTransaction.mPopExitAnim = R.animator.card_flip_left_out;
            nextTransaction.replace(R.id.game_container, current);
            nextTransaction.commitInternal(true);
        }
    }
}
