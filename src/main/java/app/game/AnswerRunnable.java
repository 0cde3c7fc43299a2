package app.game;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.k_2;

import com.google.android.gms.internal.measurement.m4_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.drarofen.articuli.common.activity.GameContainerActivity;
import com.drarofen.articuli.tentato.R;

import app.ui.DialogClickListener;
import app.ui.FinishOnClickListener;
import model.Noun;
import support.DialogParams;

/**
 * Records one answer in the activity, then either shows the next card or ends the game.
 */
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
        // dialogCallback must be the GameContainerActivity, or this cast throws.
        final GameContainerActivity  activity = (GameContainerActivity) fragment.dialogCallback;
        final NounCardFragment       self     = target;

        activity.totalNouns++;
        activity.startTime += elapsed;

        if (correct) {
            activity.correctNouns++;
        } else {
            // answeredCount counts wrong answers only; answeredNouns keeps those nouns for a
            // replay.
            activity.answeredCount++;
            activity.answeredNouns.add(activity.currentNoun);

            final m4_2   analytics = activity.analytics;
            final int          l = activity.level;
            final Noun        noun = activity.currentNoun;
            analytics.getClass();
            final Bundle bundle = new Bundle();
            bundle.putString("game_level_when_incorrect_article", m4_2.g(l));
            bundle.putString("noun_incorrect_article_in_game", noun.getName());
            ((FirebaseAnalytics) analytics.b).logEvent("game_incorrect_article", bundle);
        }
        // Primary progress counts correct answers, secondary counts all answers: 4 correct and 2
        // wrong give 4 and 6.
        activity.progressBar.setProgress(activity.correctNouns);
        activity.progressBar.setSecondaryProgress(activity.correctNouns + activity.answeredCount);

        // When the queue is empty the game ends, but only if the timer is stopped and the activity
        // still exists. Otherwise nothing happens.
        if (activity.nounQueue.size() == 0) {
            if (!activity.timerRunning && !activity.isDestroyed()) {
                final FragmentController fm = activity.p;
                final FragmentManager manager = fm.b();
                final BackStackRecord transaction = new BackStackRecord(manager);
                // The card is removed before the replay question is asked.
                transaction.i(self);
                transaction.d(true);

                // With wrong answers, the player is offered a replay. The dialog can't be
                // cancelled, so a button must be chosen; no finishes the activity.
                if (activity.answeredNouns.size() > 0) {
                    activity.collectIncorrectNounIds();
                    final NounCardFragment previous = self;

                    // Two card fragments alternate: the one not being shown takes the next noun.
                    NounCardFragment current = activity.gameFragment;

                    if (previous == current) {
                        current = activity.resultFragment;
                    }
                    final k_2 builder = new k_2(activity);
                    final DialogParams params = (DialogParams) builder.b;
                    params.cancelable = false;
                    params.message = params.context.getText(R.string.game_play_for_incorrect_articles);
                    builder.d(R.string.yes, new DialogClickListener(activity, 0, current));
                    final FinishOnClickListener finishListener = new FinishOnClickListener(activity);
                    params.negativeButtonText = params.context.getText(R.string.no);
                    params.negativeButtonListener = finishListener;
                    builder.a().show();

                } else {
                    activity.finish();
                }
            }

        } else {
            // Each answer takes the next noun off the front of the queue.
            activity.currentNoun = (Noun) activity.nounQueue.remove(0);

            NounCardFragment current = activity.gameFragment;

            if (self == current) {
                current = activity.resultFragment;
            }
            final Noun    noun = activity.currentNoun;
            current.noun = noun;
            current.bindNoun();
            final FragmentController fm = activity.p;
            final FragmentManager manager = fm.b();
            final BackStackRecord nextTransaction = new BackStackRecord(manager);
            // Enter and exit flip animations, plus the pair used when popping.
            nextTransaction.b = R.animator.card_flip_right_in;
            nextTransaction.c = R.animator.card_flip_right_out;
            nextTransaction.d = R.animator.card_flip_left_in;
            nextTransaction.e = R.animator.card_flip_left_out;
            nextTransaction.j(R.id.game_container, current);
            nextTransaction.d(true);
        }
    }
}
