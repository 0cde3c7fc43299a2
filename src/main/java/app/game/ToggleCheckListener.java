/*
 * Reacts to a button being checked in one of three toggle groups, chosen by type: 0 is the level
 * group on GameFragment, 1 is the word count group on GameFragment, and any other value is the
 * article group on a noun card. For the first two, it stores the picked value on the fragment,
 * saves it to the fragment's preferences and logs an analytics event. For the article group, it
 * shows whether the first picked article was right and hides the controls. When the card has a
 * dialogCallback, it also posts an AnswerRunnable to the main thread one second later. Unchecked
 * events change nothing.
 */
package app.game;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.drarofen.articuli.tentato.R;

import java.util.HashSet;

import storage.SettingsStorage;
import toggle.CheckedListener;
import util.AnalyticsHelper;

public final class ToggleCheckListener implements CheckedListener
{
    public final int type;
    /**
     * Must be a GameFragment for types 0 and 1 and a NounCardFragment otherwise, or the casts
     * below throw.
     */
    public final Fragment host;

    public ToggleCheckListener(final int type, final Fragment fragment)
    {
        this.type = type;
        host = fragment;
    }

    @Override
    public final void onChecked(final int id, final boolean checked)
    {
        switch (type) {
            case 0:
                final GameFragment    game        = (GameFragment) host;
                final Bundle      bundle;
                final AnalyticsHelper  analytics;

                if (checked) {
                    // An id that matches none of the three buttons leaves level unchanged, but the
                    // value is still saved and logged.
                    if (id == R.id.game_level_0) {
                        game.level = 0;
                    } else if (id == R.id.game_level_1) {
                        game.level = 1;
                    } else if (id == R.id.game_level_2) {
                        game.level = 2;
                    }
                    final SettingsStorage     store  = game.preferenceStore;
                    final int            level  = game.level;
                    final SharedPreferences.Editor  editor  = store.preferences.edit();
                    editor.putInt("game_level", level);
                    // apply() writes the preference asynchronously, so this call does not wait for
                    // the disk.
                    editor.apply();
                    analytics = game.analytics;
                    final int            levelToLog = game.level;
                    analytics.getClass();
                    bundle = new Bundle();
                    bundle.putString("game_level_set", AnalyticsHelper.levelName(levelToLog));
                    analytics.firebaseAnalytics.logEvent("game_level_set", bundle);
                } else {
                    final int levelDefault = GameFragment.DEFAULT_SELECTION;
                    game.getClass();
                }
                break;
            case 1:
                final GameFragment wordGame = (GameFragment) host;
                final Bundle      wordBundle;
                final AnalyticsHelper  wordAnalytics;

                if (checked) {
                    // Any id other than the 15 to 30 buttons, including the 10 button, sets 10.
                    // For example, picking 25 saves 25 under game_word_count and logs the text
                    // "25".
                    if (id == R.id.game_word_count_15) {
                        wordGame.wordCount = 15;
                    } else if (id == R.id.game_word_count_20) {
                        wordGame.wordCount = 20;
                    } else if (id == R.id.game_word_count_25) {
                        wordGame.wordCount = 25;
                    } else if (id == R.id.game_word_count_30) {
                        wordGame.wordCount = 30;
                    } else {
                        wordGame.wordCount = 10;
                    }
                    final SettingsStorage     wordStore = wordGame.preferenceStore;
                    final int            count  = wordGame.wordCount;
                    final SharedPreferences.Editor  wordEditor = wordStore.preferences.edit();
                    wordEditor.putInt("game_word_count", count);
                    wordEditor.apply();
                    wordAnalytics = wordGame.analytics;
                    final int            countToLog = wordGame.wordCount;
                    wordAnalytics.getClass();
                    wordBundle = new Bundle();
                    wordBundle.putString("game_word_count_set_as_text", Integer.valueOf(countToLog).toString());
                    wordAnalytics.firebaseAnalytics.logEvent("game_word_count_set", wordBundle);
                } else {
                    final int countDefault = GameFragment.DEFAULT_SELECTION;
                    wordGame.getClass();
                }
                break;
            default:
                final NounCardFragment card = (NounCardFragment) host;

                if (checked) {
                    // The checked button's label is the article the player chose.
                    final Button button = card.articleToggleGroup.findViewById(id);

                    // isVisible acts as a one-answer latch: the first checked article clears it,
                    // so later checks on this card are ignored.
                    if (card.isVisible) {
                        card.isVisible = false;
                        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the placeholder keeps its
                        // space while the right or wrong mark appears.
                        card.placeholderImage.setVisibility(4);
                        // The comparison ignores case, so a label with different capitals still
                        // counts as correct.
                        final boolean correct = card.noun.getArticle().equalsIgnoreCase(button.getText().toString());

                        if (correct) {
                            card.correctImage.setVisibility(0);
                        } else {
                            card.incorrectImage.setVisibility(0);
                        }
                        card.articleView.setVisibility(0);

                        // An adjective view set to GONE (8) stays gone; any other state becomes
                        // visible.
                        if (card.adjectiveView.getVisibility() != 8) {
                            card.adjectiveView.setVisibility(0);
                        }
                        card.showTranslationButton.setVisibility(4);
                        card.articleToggleGroup.setVisibility(4);
                        final MaterialButtonToggleGroup group = card.articleToggleGroup;
                        group.getClass();
                        // Replacing the checked ids with an empty set clears the selection in the
                        // now hidden group.
                        group.updateCheckedIds(new HashSet<>());

                        // Without a dialogCallback, the card only shows the result, and nothing
                        // here advances the game.
                        if (card.dialogCallback != null) {
                            // Elapsed answer time in hundredths of a second
                            final long    elapsed = (long) ((System.nanoTime() - card.startTime) / 10000000D);
                            final AnswerRunnable runnable = new AnswerRunnable(card, card, correct, elapsed);
                            final Handler handler = new Handler(Looper.getMainLooper());
                            // The one-second delay on the main looper keeps the result on screen
                            // before AnswerRunnable updates the activity's totals and shows the
                            // next card or ends the game.
                            handler.postDelayed(runnable, 1000);
                        }
                    }
                } else {
                    final int cardDefault = NounCardFragment.INITIAL_VALUE;
                    card.getClass();
                }
                break;
        }
    }
}
