/*
 * Drives the article game end to end under Robolectric. A level and word count stored in the
 * settings preferences are turned by the play button into an intent, and that intent starts the
 * game activity whose noun queue and current noun the tests read directly. The helpers share state
 * through fields: play fills main and intent, start fills gc and g, and click and answer act on g,
 * so play must run before start and start before any answer. Each answer presses an article toggle
 * button and then idles one second so the next card can come in. After each test the repository,
 * consent and message singletons are cleared.
 */
package app.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.AppTestSupport;
import com.google.android.material.button.MaterialButton;
import com.drarofen.articuli.common.activity.GameContainerActivity;
import com.drarofen.articuli.common.activity.MainActivity;
import com.drarofen.articuli.common.activity.WebViewActivity;
import com.drarofen.articuli.tentato.R;
import data.DictionaryRepository;
import data.FavoritesRepository;
import app.ads.ConsentManager;
import message.MessageBarManager;
import model.Noun;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Main activity launched by play; gameTabShowsLastRateOnce pauses and resumes it later to see
     * the snackbar the finished game leaves.
     */
    ActivityController<MainActivity> main;
    /**
     * Intent the play button asked to start; Robolectric only records it, so start can open
     * several fresh games from the same extras.
     */
    Intent intent;
    /**
     * Controller and activity of the most recent game; each start replaces both, so pause and
     * isFinishing always apply to the newest game only.
     */
    ActivityController<GameContainerActivity> gc;
    GameContainerActivity g;

    @After
    public void reset() {
        // Setting the static instances to null means each test begins with these singletons unset
        // instead of carrying over objects built for an earlier test's application.
        DictionaryRepository.instance = null;
        FavoritesRepository.instance = null;
        ConsentManager.instance = null;
        MessageBarManager.instance = null;
    }

    static SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE; asking for the same name returns the preference file the
        // app itself reads and writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    void play(int level, int count) {
        // commit writes synchronously, so the level and count are stored before the main activity
        // reads them while its game tab is built.
        prefs("settings_storage").edit().putInt("game_level", level).putInt("game_word_count", count).commit();
        main = AppTestSupport.startMain();
        AppTestSupport.tab(main.get(), R.id.action_game);
        main.get().findViewById(R.id.play_game).performClick();
        intent = shadowOf(main.get()).getNextStartedActivity();
    }

    GameContainerActivity start(Intent i) {
        // setup runs create, start, resume and visible, so nounQueue and currentNoun are filled
        // before any test reads them.
        gc = Robolectric.buildActivity(GameContainerActivity.class, i).setup();
        return g = gc.get();
    }

    List<Noun> nouns() {
        // Copying the queue and then appending the card on screen gives the whole round without
        // changing the game's queue; in a fresh 15-word game the queue holds 14 and the list 15.
        List<Noun> l = new ArrayList<>(g.nounQueue);
        l.add(g.currentNoun);
        return l;
    }

    void click(boolean right) {
        ViewGroup grp = g.findViewById(R.id.game_article_toggle_group);
        String a = g.currentNoun.getArticle();
        for (int i = 0; i < 3; i++) {
            Button b = (Button) grp.getChildAt(i);
            // Comparing the equality result with right selects a matching button when right is
            // true and any other button when false; for article "die", true clicks the "die"
            // button and false clicks the first button whose text is not "die". The return makes
            // sure only one answer is given, and if no button qualifies nothing is pressed.
            if (a.equals(b.getText().toString()) == right) {
                b.performClick();
                return;
            }
        }
    }

    void answer(boolean... right) {
        for (boolean r : right) {
            click(r);
            // One second is exactly when the next card appears (see the 999 ms check below), so a
            // shorter wait would make the next click answer the old card.
            AppTestSupport.idleFor(1000);
        }
    }

    int shown(int id) {
        // Returns View.VISIBLE, INVISIBLE or GONE, so tests can tell a hidden view that keeps its
        // space from one that is removed from layout.
        return g.findViewById(id).getVisibility();
    }

    // Setup: toggles show and store the choice, log it; play starts the game with the choice
    @Test
    public void setupStoresChoiceAndPlayStartsGame() {
        prefs("settings_storage").edit().putInt("game_level", 2).putInt("game_word_count", 25).commit();
        MainActivity a = AppTestSupport.startMain().get();
        AppTestSupport.tab(a, R.id.action_game);
        // The stored values 2 and 25 must already be shown as the checked toggles when the tab
        // opens.
        assertTrue(((MaterialButton) a.findViewById(R.id.game_level_2)).isChecked());
        assertTrue(((MaterialButton) a.findViewById(R.id.game_word_count_25)).isChecked());
        a.findViewById(R.id.game_level_1).performClick();
        a.findViewById(R.id.game_word_count_30).performClick();
        // Clicking other toggles overwrites the stored level and count right away, without waiting
        // for play.
        assertEquals(1, prefs("settings_storage").getInt("game_level", -1));
        assertEquals(30, prefs("settings_storage").getInt("game_word_count", -1));
        // ShadowLog keeps what the analytics library logs under its tag, so the two choice events
        // can be matched as plain text.
        String logs = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        assertTrue(logs, logs.contains("game_level_set=level_1") && logs.contains("game_word_count_set_as_text=30"));
        a.findViewById(R.id.play_game).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(GameContainerActivity.class.getName(), i.getComponent().getClassName());
        // The extras must carry the newly chosen 1 and 30, not the 2 and 25 stored before.
        assertEquals(1, i.getIntExtra("game_level_extra", -1));
        assertEquals(30, i.getIntExtra("game_word_count_extra", -1));
    }

    // Game: nouns of the level are drawn; cards are answered and the next flips in; progress counts
    @Test
    public void cardsAreAnsweredAndProgressCounts() {
        play(1, 15);
        start(intent);
        List<Noun> n = nouns();
        // Counting distinct ids proves 15 different nouns; the loop below checks that each one is
        // from level 1.
        assertEquals(15, n.stream().map(x -> x.id).distinct().count());
        for (Noun x : n) assertEquals(1, x.level);
        Noun first = g.currentNoun;
        assertEquals(first.getWord(), ((TextView) g.findViewById(R.id.card_noun_word)).getText().toString());
        // Before an answer the article is INVISIBLE, not GONE, so the card keeps its layout when
        // the article is revealed.
        assertEquals(View.INVISIBLE, shown(R.id.card_noun_article));
        assertEquals(View.VISIBLE, shown(R.id.article_button_3));
        click(true);
        assertEquals(View.VISIBLE, shown(R.id.card_article_correct));
        assertEquals(View.VISIBLE, shown(R.id.card_noun_article));
        ProgressBar p = g.findViewById(R.id.game_progress);
        // Timing edge: at 999 ms the progress is still 0 and the first card is still on screen;
        // one more millisecond brings the next noun.
        AppTestSupport.idleFor(999);
        assertEquals(0, p.getProgress());
        AppTestSupport.idleFor(1);
        assertNotSame(first, g.currentNoun);
        assertEquals(g.currentNoun.getWord(), ((TextView) g.findViewById(R.id.card_noun_word)).getText().toString());
        click(false);
        assertEquals(View.VISIBLE, shown(R.id.card_article_incorrect));
        AppTestSupport.idleFor(1000);
        // One correct answer out of two answered gives progress 1 and secondary progress 2,
        // measured against a maximum of the 15 chosen words.
        assertEquals(1, p.getProgress());
        assertEquals(2, p.getSecondaryProgress());
        assertEquals(15, p.getMax());
    }

    // Translation button opens the noun's translation without the article the card hides
    @Test
    public void translationButtonOpensTranslationWithoutArticle() {
        play(0, 10);
        start(intent);
        g.findViewById(R.id.card_noun_show_translation).performClick();
        Intent i = shadowOf(g).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(g.currentNoun.getWord(), i.getStringExtra("EXTRA_PARAM_TITLE"));
        // The query must end with the bare word encoded by Uri.encode, so the translation page
        // does not show the article the card is hiding.
        assertTrue(i.getStringExtra("EXTRA_PARAM_URL").endsWith("&text=" + android.net.Uri.encode(g.currentNoun.getWord()) + "&op=translate"));
    }

    // Each pause saves the wrong answers given so far, also after an earlier pause
    @Test
    public void wrongAnswerAfterPauseIsSaved() {
        play(1, 10);
        start(intent);
        answer(true);
        // The first pause comes from opening the translation page; the wrong answer given after
        // the resume must still be saved by the second pause, which is why the set holds exactly
        // that one id.
        g.findViewById(R.id.card_noun_show_translation).performClick();
        gc.pause().resume();
        Noun wrong = g.currentNoun;
        answer(false);
        gc.pause();
        assertEquals(java.util.Set.of(String.valueOf(wrong.id)),
                prefs("game_result_storage").getStringSet("game_result_noun_ids_with_incorrect_article", null));
    }

    // End: yes replays only the wrong nouns; a round without wrong answers finishes
    @Test
    public void replayTakesOnlyWrongNounsThenFinishes() {
        play(0, 10);
        start(intent);
        // With 10 words, the current card comes first and the queue holds cards 2 to 10, so its
        // last two entries are the ninth and tenth cards, which are answered wrong below.
        HashSet<Noun> wrong = new HashSet<>(g.nounQueue.subList(g.nounQueue.size() - 2, g.nounQueue.size()));
        answer(true, true, true, true, true, true, true, true, false, false);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // The positive button replays; after idling, the round must consist of only those two
        // nouns, with one of them shown as the card.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals(wrong, new HashSet<>(nouns()));
        assertEquals(g.currentNoun.getWord(), ((TextView) g.findViewById(R.id.card_noun_word)).getText().toString());
        assertFalse(g.isFinishing());
        // Answering both replayed nouns correctly leaves no wrong answers, so the game finishes
        // without asking again.
        answer(true, true);
        assertTrue(g.isFinishing());
    }

    // End: no finishes; toolbar navigation and back leave the game
    @Test
    public void noNavigationAndBackLeaveGame() {
        play(0, 10);
        start(intent);
        answer(false, true, true, true, true, true, true, true, true, true);
        // The negative button ends the game without a replay.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        assertTrue(g.isFinishing());
        // Each start opens a fresh game from the same intent; the ImageButton inside the toolbar
        // is its navigation icon, and clicking it must finish the game.
        ViewGroup bar = start(intent).findViewById(R.id.topAppBar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(g.isFinishing());
        start(intent).onBackPressed();
        assertTrue(g.isFinishing());
    }

    // Results: saved on pause; the next game at the same level starts with the wrong nouns
    @Test
    public void resultSavedAndWrongNounsReturn() {
        play(0, 10);
        start(intent);
        Noun wrong = g.currentNoun;
        // Wrong, right, right: after the pause the stored result is 3 total, 2 correct, level 0
        // and the first card's id as the only wrong one.
        answer(false, true, true);
        gc.pause();
        SharedPreferences r = prefs("game_result_storage");
        assertEquals(3, r.getInt("game_result_total_nouns", -1));
        assertEquals(2, r.getInt("game_result_correct_nouns", -1));
        assertEquals(0, r.getInt("game_result_level", -1));
        assertTrue(r.getLong("game_result_total_duration", -1) >= 0);
        assertEquals(java.util.Set.of(String.valueOf(wrong.id)), r.getStringSet("game_result_noun_ids_with_incorrect_article", null));
        start(intent);
        // A new level-0 game must contain the stored wrong noun and still hold 10 nouns, so the
        // returned noun takes one of the places instead of adding to them.
        assertTrue(nouns().stream().anyMatch(x -> x.id == wrong.id));
        assertEquals(10, nouns().size());
    }

    // Rules: word count capped at 30; stored ids are not used at another level
    @Test
    public void countCappedAndOtherLevelIgnoresStoredIds() {
        play(0, 10);
        start(intent);
        Noun wrong = g.currentNoun;
        answer(false);
        gc.pause();
        // A copy of the intent asking for level 1 and 50 words: the count is capped to 30 distinct
        // nouns, and the id stored from the level-0 round is not among them.
        start(new Intent(intent).putExtra("game_level_extra", 1).putExtra("game_word_count_extra", 50));
        assertEquals(30, nouns().stream().map(x -> x.id).distinct().count());
        assertTrue(nouns().stream().allMatch(x -> x.level == 1 && x.id != wrong.id));
    }

    // Game tab shows the last success rate (truncated) once per game
    @Test
    public void gameTabShowsLastRateOnce() {
        play(0, 10);
        start(intent);
        // One wrong answer out of three gives 2/3, which is 66.67%, shown truncated as 66%.
        answer(true, false, true);
        gc.pause().stop();
        // The pause stores the result, and resuming main shows the rate in a snackbar.
        main.pause().resume();
        TextView t = main.get().findViewById(R.id.snackbar_text);
        assertEquals("Last success rate: 66%", t.getText().toString());
        // After 5000 ms the snackbar is gone, and the next resume must not show it again because
        // that result was already shown once.
        AppTestSupport.idleFor(5000);
        main.pause().resume();
        assertNull(main.get().findViewById(R.id.snackbar_text));
    }
}
