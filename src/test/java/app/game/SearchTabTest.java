/*
 * Exercises the search tab. It covers the random noun on the start page, prefix search with its
 * results list, the selected noun's page with favorites, translation and definition links, and the
 * repository rules behind them. Each test starts a fresh main activity in start and keeps its
 * search fragment in a field, through which tests read fields such as the results adapter's noun
 * list, the selected noun, the input layout and the favorites repository. Because the filtered
 * list arrives after setText returns, type waits for it before reading rows. The expected words,
 * such as Hand, Haus, Ei, Uhr and Tür, are ones the tests find in the loaded dictionary.
 */
package app.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import app.AppTestSupport;
import com.drarofen.articuli.common.activity.MainActivity;
import com.drarofen.articuli.common.activity.WebViewActivity;
import com.drarofen.articuli.tentato.R;
import com.google.android.gms.ads.AdView;
import data.DictionaryRepository;
import data.FavoritesRepository;
import java.util.ArrayList;
import java.util.List;
import model.Noun;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
    MainActivity a;
    SearchFragment s;

    @Before
    public void start() {
        a = AppTestSupport.startMain().get();
        s = a.searchFragment;
    }

    List<String> type(String text) throws Exception {
        ((TextView) a.findViewById(R.id.noun_starts_with)).setText(text);
        // The adapter's list object from before typing; the loop runs until a different object is
        // assigned.
        Object before = s.resultsFragment.nounAdapter.nouns;
        // Polls at most 60 times, sleeping 50 ms and idling the main looper each time, which is
        // about 3 seconds in all, and then reads the rows whatever happened. References are
        // compared, not contents, so a new list with the same rows still ends the wait.
        for (int i = 0; i < 60 && s.resultsFragment.nounAdapter.nouns == before; i++) {
            Thread.sleep(50);
            AppTestSupport.idle();
        }
        return rows();
    }

    List<String> rows() {
        ListView list = a.findViewById(android.R.id.list);
        List<String> r = new ArrayList<>();
        // Each row's display text includes the article, for example "die Hand" for the noun Hand,
        // in adapter order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) r.add(((Noun) list.getAdapter().getItem(i)).getDisplayText());
        return r;
    }

    void pick(String prefix, int row) throws Exception {
        type(prefix);
        ListView list = a.findViewById(android.R.id.list);
        // Taps by position, then idles so the selected noun's page is built before the test reads
        // it.
        list.performItemClick(null, row, 0);
        AppTestSupport.idle();
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        AppTestSupport.idle();
    }

    boolean resultsShown() {
        // The results ListView exists only while a search is shown, so null means the start page
        // or a noun's page is in view.
        return a.findViewById(android.R.id.list) != null;
    }

    // Start page: random-noun button and banner; the button shows a dictionary noun.
    @Test
    public void startPageShowsRandomNoun() {
        ViewGroup start = (ViewGroup) s.wordListFragment.mView;
        // The banner is the start page's last child, and its ad unit id must be the start page's
        // own.
        AdView ad = (AdView) start.getChildAt(start.getChildCount() - 1);
        assertEquals(a.getString(R.string.ad_unit_id_search_start), ad.adUnitId);
        click(R.id.show_random_noun);
        // Once a noun is shown, the random-noun button is removed from the layout.
        assertNull(a.findViewById(R.id.show_random_noun));
        String word = text(R.id.selected_noun_word);
        assertEquals(word, s.selectedNoun.word);
        // The shown word must appear exactly once among the nouns found by searching for the word
        // itself.
        assertEquals(1, DictionaryRepository.getInstance().findByPrefix(word).stream().filter(n -> n.word.equals(word)).count());
        assertEquals(s.selectedNoun.getArticle(), text(R.id.selected_noun_article));
    }

    // Typing a prefix lists the nouns starting with it; more letters narrow; no match gives none.
    @Test
    public void typingFiltersResults() throws Exception {
        // "Ha" gives two rows, Hand before Haus; "Hau" narrows them to one; "Hauq" gives none
        // while the empty list stays on screen.
        assertEquals(List.of("die Hand", "das Haus"), type("Ha"));
        assertEquals(View.VISIBLE, shown(R.id.noun_starts_with_cancel));
        assertEquals(List.of("das Haus"), type("Hau"));
        assertEquals(List.of(), type("Hauq"));
        assertTrue(resultsShown());
    }

    // Clearing the field, the cancel button and the end icon clear the search.
    @Test
    public void clearingEndsSearch() throws Exception {
        TextView field = a.findViewById(R.id.noun_starts_with);
        type("Ha");
        // Emptying the text directly ends the search and hides the cancel button. The cancel
        // button and the input layout's end icon below must do the same and also leave the field
        // empty.
        field.setText("");
        assertFalse(resultsShown());
        assertEquals(View.GONE, shown(R.id.noun_starts_with_cancel));
        type("Ha");
        click(R.id.noun_starts_with_cancel);
        assertEquals("", text(R.id.noun_starts_with));
        assertFalse(resultsShown());
        assertEquals(View.GONE, shown(R.id.noun_starts_with_cancel));
        // After cancel the start page is back, so the random-noun button exists again.
        assertNotNull(a.findViewById(R.id.show_random_noun));
        type("Ha");
        s.searchInputLayout.endIcon.performClick();
        AppTestSupport.idle();
        assertEquals("", text(R.id.noun_starts_with));
        assertFalse(resultsShown());
    }

    // Tapping a result shows its noun, hides missing rows and logs the choice.
    @Test
    public void tappingResultShowsNoun() throws Exception {
        // Ei has no adjective or meaning, so both rows are GONE. Haus has both ("alt", "house"),
        // which become visible. The analytics line must name the choice together with its article.
        pick("Ei", 0);
        assertFalse(resultsShown());
        assertEquals("das", text(R.id.selected_noun_article));
        assertEquals("Ei", text(R.id.selected_noun_word));
        assertEquals(View.GONE, shown(R.id.selected_noun_adjective));
        assertEquals(View.GONE, shown(R.id.selected_noun_meaning));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains("search_noun_selected") && l.msg.contains("das Ei")));
        pick("Haus", 0);
        assertEquals("Haus", text(R.id.selected_noun_word));
        assertEquals("alt", text(R.id.selected_noun_adjective));
        assertEquals("house", text(R.id.selected_noun_meaning));
        assertEquals(View.VISIBLE, shown(R.id.selected_noun_adjective));
        assertEquals(View.VISIBLE, shown(R.id.selected_noun_meaning));
    }

    // Refresh shows another random noun and keeps it as the search's noun.
    @Test
    public void refreshShowsAnotherNoun() throws Exception {
        pick("Haus", 0);
        boolean changed = false;
        // Refresh picks at random and can return Haus again, so up to 20 clicks are tried before
        // concluding that the word never changed.
        for (int i = 0; i < 20 && !changed; i++) {
            click(R.id.refresh_random_noun);
            changed = !text(R.id.selected_noun_word).equals("Haus");
        }
        assertTrue(changed);
        // The fragment's selectedNoun must follow the refreshed word rather than stay at Haus.
        assertEquals(s.selectedNoun.word, text(R.id.selected_noun_word));
    }

    // Favorites: remove and add, for a noun without meaning (Uhr, a default favorite).
    @Test
    public void addAndRemoveFavorite() throws Exception {
        // Uhr starts as a favorite, so the remove button shows first; each click swaps which of
        // the two buttons is visible and updates the repository read by favorites.
        pick("Uhr", 0);
        assertEquals(View.VISIBLE, shown(R.id.selected_noun_remove_from_favorites));
        click(R.id.selected_noun_remove_from_favorites);
        assertEquals(View.VISIBLE, shown(R.id.selected_noun_add_to_favorites));
        assertEquals(View.GONE, shown(R.id.selected_noun_remove_from_favorites));
        assertFalse(favorites().contains("Uhr"));
        click(R.id.selected_noun_add_to_favorites);
        assertEquals(View.VISIBLE, shown(R.id.selected_noun_remove_from_favorites));
        assertEquals(View.GONE, shown(R.id.selected_noun_add_to_favorites));
        assertTrue(favorites().contains("Uhr"));
    }

    List<String> favorites() {
        List<String> r = new ArrayList<>();
        // Reads the repository on every call, so each check sees the favorites as they are at that
        // moment.
        for (Noun n : FavoritesRepository.instance.getFavorites()) r.add(n.word);
        return r;
    }

    // Translation and definition open WebViewActivity on their pages.
    @Test
    public void translationAndDefinitionOpenWebPages() throws Exception {
        // Target language "sk" is stored with commit before the noun is picked. The translation
        // URL must carry tl=sk and the percent-encoded "die Tür" including the article, while the
        // definition URL carries only the word, with ü encoded in UTF-8 as %C3%BC.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings_storage", 0).edit().putString("translation_target_language", "sk").commit();
        pick("Tür", 0);
        click(R.id.selected_noun_show_translation);
        Intent t = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), t.getComponent().getClassName());
        String url = t.getStringExtra("EXTRA_PARAM_URL");
        assertTrue(url, url.startsWith("https://translate.google.com/") && url.contains("tl=sk") && url.contains("die%20T%C3%BCr"));
        click(R.id.selected_noun_show_definition);
        Intent d = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), d.getComponent().getClassName());
        assertEquals("https://de.wiktionary.org/wiki/T%C3%BCr", d.getStringExtra("EXTRA_PARAM_URL"));
    }

    // The selected noun is shown again after leaving the tab and coming back.
    @Test
    public void selectedNounSurvivesTabChange() throws Exception {
        pick("Haus", 0);
        AppTestSupport.tab(a, R.id.action_rules);
        // The rules tab has no noun views; returning to search shows Haus again, but with an empty
        // search field.
        assertNull(a.findViewById(R.id.selected_noun_word));
        AppTestSupport.tab(a, R.id.action_search);
        assertEquals("Haus", text(R.id.selected_noun_word));
        assertEquals("", text(R.id.noun_starts_with));
    }

    // Prefix filter: case-insensitive start of the word, no wildcards, nothing for no prefix.
    @Test
    public void prefixFilterRules() {
        DictionaryRepository d = DictionaryRepository.getInstance();
        // "hA" matches Hand and Haus regardless of case. "%" finds nothing, so it is not treated
        // as a wildcard, and an empty prefix returns nothing rather than every noun.
        assertEquals(List.of("Hand", "Haus"), words(d.findByPrefix("hA")));
        assertEquals(List.of(), words(d.findByPrefix("ch")));
        assertEquals(List.of(), words(d.findByPrefix("%")));
        assertEquals(List.of(), words(d.findByPrefix("")));
    }

    List<String> words(List<Noun> nouns) {
        List<String> r = new ArrayList<>();
        for (Noun n : nouns) r.add(n.word);
        return r;
    }

    // Favorite match: by article, word and meaning; no or empty meaning matches IS NULL.
    @Test
    public void favoriteMatchRules() {
        FavoritesRepository f = FavoritesRepository.instance;
        DictionaryRepository d = DictionaryRepository.getInstance();
        Noun house = d.findByPrefix("Haus").get(0);
        // Two separate lookups give two objects for Haus; changing only other's meaning to "home"
        // makes it miss the stored favorite, so Haus stays until the unchanged object is removed.
        Noun other = d.findByPrefix("Haus").get(0);
        other.meaning = "home";
        f.removeFavorite(other);
        assertTrue(favorites().contains("Haus"));
        f.removeFavorite(house);
        assertFalse(favorites().contains("Haus"));
        Noun clock = d.findByPrefix("Uhr").get(0);
        // With an empty meaning, Uhr yields two selection arguments and no meaning entry, while
        // Haus yields three ending in its meaning "house"; removing Uhr still matches its stored
        // favorite.
        clock.meaning = "";
        assertArrayEquals(new String[] {"2", "Uhr"}, FavoritesRepository.selectionArgs(clock));
        assertArrayEquals(new String[] {"4", "Haus", "house"}, FavoritesRepository.selectionArgs(house));
        f.removeFavorite(clock);
        assertFalse(favorites().contains("Uhr"));
    }
}
