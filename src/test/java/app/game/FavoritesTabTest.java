/*
 * Robolectric tests of the favorites tab: the rows and their order, the tap sheet's translation
 * and definition pages, and the long-press delete dialog. The helpers open the app on the tab and
 * read row titles through the adapter. They also simulate taps, long presses and dialog answers,
 * idling the looper after each so dialogs and fragment changes settle before checks.
 */
package app.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import app.AppTestSupport;
import com.drarofen.articuli.common.activity.MainActivity;
import com.drarofen.articuli.common.activity.WebViewActivity;
import com.drarofen.articuli.tentato.R;
import data.DictionaryRepository;
import data.FavoritesRepository;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTabTest {
    MainActivity a;

    ListView open() {
        a = AppTestSupport.startMain().get();
        AppTestSupport.tab(a, R.id.action_favorites);
        return a.findViewById(R.id.favorites_list);
    }

    static String row(ListView l, int i) {
        // A null convertView makes the adapter inflate and bind a fresh row, so the title reflects
        // the current list.
        return ((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.noun_row_title)).getText().toString();
    }

    static String rows(ListView l) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) s.append(row(l, i)).append(';');
        return s.toString();
    }

    void tap(ListView l, int i) {
        // Fires the list's item click listener with a freshly built row view, using i as both
        // position and id.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        AppTestSupport.idle();
    }

    void press(ListView l, int i) {
        // Calls the long-click listener directly, with no row view.
        l.getOnItemLongClickListener().onItemLongClick(l, null, i, i);
        AppTestSupport.idle();
    }

    static void answer(int b) {
        // Answers the dialog that the last long press opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(b).performClick();
        AppTestSupport.idle();
    }

    // The tab lists the default favorites, then those added from the search tab, in repository order.
    @Test
    public void listsFavorites() {
        ListView l = open();
        // The expected order follows insertion, since getFavorites sorts by _id.
        assertEquals("das Haus;die Katze;der Apfel;die Uhr;", rows(l));
        AppTestSupport.tab(a, R.id.action_search);
        FavoritesRepository.instance.addFavorite(DictionaryRepository.getInstance().findByPrefix("Hund").get(0));
        // Leaving the tab and coming back is what lets the list pick up the row added behind its
        // back.
        AppTestSupport.tab(a, R.id.action_favorites);
        l = a.findViewById(R.id.favorites_list);
        assertEquals("das Haus;die Katze;der Apfel;die Uhr;der Hund;", rows(l));
        // Row 4 is the newly added Hund, so its definition link must end in the encoded word.
        tap(l, 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.noun_action_show_definition).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("EXTRA_PARAM_URL").endsWith("/wiki/Hund"));
    }

    // A tapped row opens the sheet; its buttons open the translation or the definition and close it.
    @Test
    public void sheetOpensPages() {
        ListView l = open();
        tap(l, 2);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.noun_action_show_translation).performClick();
        AppTestSupport.idle();
        assertFalse(d.isShowing());
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        // The translation text keeps the article, and the space is encoded as %20.
        assertTrue(i.getStringExtra("EXTRA_PARAM_URL").contains("text=der%20Apfel"));
        tap(l, 3);
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.noun_action_show_definition).performClick();
        AppTestSupport.idle();
        assertFalse(d.isShowing());
        assertEquals("https://de.wiktionary.org/wiki/Uhr", shadowOf(a).getNextStartedActivity().getStringExtra("EXTRA_PARAM_URL"));
        // Both buttons close the sheet, so no NounActionBottomSheet is left in the fragment
        // manager.
        assertFalse(a.getSupportFragmentManager().mFragmentStore.getFragments().stream().anyMatch(f -> f instanceof NounActionBottomSheet));
    }

    // A long press asks to delete the noun; yes deletes it (with or without meaning), no keeps it.
    @Test
    public void longPressDeletes() {
        ListView l = open();
        press(l, 0);
        assertEquals("Remove das Haus from favorites?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(4, l.getAdapter().getCount());
        // Row 3 is die Uhr. After it goes, row 0 is still das Haus, and the two deletions leave
        // Katze and Apfel in both the list and the repository.
        press(l, 3);
        answer(AlertDialog.BUTTON_POSITIVE);
        press(l, 0);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("die Katze;der Apfel;", rows(l));
        assertEquals(2, FavoritesRepository.instance.getFavorites().size());
    }
}
