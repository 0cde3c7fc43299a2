/*
 * Robolectric tests of UI pieces the app takes from libraries: where the message bar sits over the
 * navigation, how theme overlays apply to MaterialButton, and how favorites rows use a holder.
 * reset() clears the MessageBarManager singleton, so each test starts without a current bar.
 */
package ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.AppTestSupport;

import com.drarofen.articuli.common.activity.MainActivity;
import com.drarofen.articuli.tentato.R;
import com.google.android.material.button.MaterialButton;

import message.MessageBar;
import message.MessageBarManager;
import model.Noun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ui.views.ListRowHolder;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @After
    public void reset() {
        MessageBarManager.instance = null;
    }

    // The game tab's result bar sits on top of the navigation (ViewOffsetHelper).
    @Test
    public void resultBarSitsAboveNavigation() {
        ActivityController<MainActivity> c = AppTestSupport.startMain();
        MainActivity a = c.get();
        // A stored result of 7 correct out of 10 at level 1 gives the game tab something to
        // report.
        a.getSharedPreferences("game_result_storage", 0).edit().putInt("game_result_total_nouns", 10)
                .putInt("game_result_correct_nouns", 7).putLong("game_result_total_duration", 5000)
                .putInt("game_result_level", 1).commit();
        AppTestSupport.tab(a, R.id.action_game);
        // Setting showResult and then cycling pause and resume makes the game fragment show the
        // stored result in a message bar.
        a.gameFragment.showResult = true;
        c.pause().resume();
        AppTestSupport.idle();
        View bar = ((MessageBar) MessageBarManager.instance.currentRecord.callback.get()).view;
        int[] b = new int[2], n = new int[2];
        bar.getLocationInWindow(b);
        a.findViewById(R.id.navigation).getLocationInWindow(n);
        assertTrue(bar.getHeight() > 0);
        // The bar's bottom edge, its top plus its height in window coordinates, must meet the
        // navigation's top exactly.
        assertEquals(n[1], b[1] + bar.getHeight());
    }

    // Material stand-ins take materialThemeOverlay, then android:theme over it.
    @Test
    public void widgetsTakeThemeOverlay() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The text colour under the activity's own theme; a button with no attributes keeps the
        // activity as its context.
        int light = new MaterialButton(a).getCurrentTextColor();
        assertSame(a, new MaterialButton(a).getContext());
        MaterialButton dark = new MaterialButton(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/Theme.Material").build());
        assertNotEquals(light, dark.getCurrentTextColor());
        // android:theme is applied over the overlay, so Light brings back the plain colour.
        MaterialButton both = new MaterialButton(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/Theme.Material")
                .addAttribute(android.R.attr.theme, "@android:style/Theme.Material.Light").build());
        assertEquals(light, both.getCurrentTextColor());
    }

    // Favorites rows carry a ListRowHolder, reused when a row is recycled.
    @Test
    public void rowsUseListRowHolder() {
        MainActivity a = AppTestSupport.startMain().get();
        AppTestSupport.tab(a, R.id.action_favorites);
        ListView list = a.favoritesFragment.listView;
        View row = list.getChildAt(0);
        ListRowHolder h = (ListRowHolder) row.getTag();
        assertSame(row.findViewById(R.id.noun_row_subtitle), h.subtitleView);
        ListAdapter ad = list.getAdapter();
        assertEquals(((Noun) ad.getItem(0)).getDisplayText(), h.titleView.getText().toString());
        // Row 1 asked for with row 0 as convertView must return that same view, and its holder now
        // shows item 1's text.
        assertSame(row, ad.getView(1, row, list));
        assertEquals(((Noun) ad.getItem(1)).getDisplayText(), h.titleView.getText().toString());
    }
}
