/*
 * Robolectric tests of the main screen's start-up and tab switching. Each test starts the main
 * activity through AppTestSupport and then checks the shared singletons and the static consent and
 * ads fields. reset() clears those after every test, so one test's start does not carry into the
 * next. shown() ties the single view in the main container to the fragment manager's first
 * fragment.
 */
package com.drarofen.articuli.common.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.AppTestSupport;
import app.ads.ConsentManager;
import app.game.*;

import com.drarofen.articuli.tentato.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import data.DictionaryRepository;
import data.FavoritesRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import prefs.PreferenceNames;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Context c = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // Nulling the static instances makes the next start build fresh ones; the consent fields
        // return to not required with no form, which the consent test changes.
        DictionaryRepository.instance = null;
        FavoritesRepository.instance = null;
        ConsentManager.instance = null;
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;
        UserMessagingPlatform.consentFormAvailable = false;
        MobileAds.requestConfiguration = null;
    }

    /**
     * Reads the live repository instance, which is null after reset() until the main activity has
     * started again.
     */
    int favorites() {
        return FavoritesRepository.instance.getFavorites().size();
    }

    // First start fills the dictionary and adds the default favorites once.
    @Test
    public void firstStartPreparesDictionaryAndFavoritesOnce() {
        AppTestSupport.startMain();
        // The first start sets number_of_articles to 3 and copies the four default favorites into
        // favorites.
        assertEquals(3, DictionaryRepository.getInstance().settings.get("number_of_articles"));
        assertEquals(4, DictionaryRepository.getInstance().getDefaultFavorites().size());
        assertEquals(4, favorites());
        assertTrue(c.getSharedPreferences("settings_storage", 0).getBoolean("default_favorites_loaded", false));
        // A second start must not copy the defaults again, so the count stays 4 and not 8.
        AppTestSupport.startMain();
        assertEquals(4, favorites());
        // With the dictionary database deleted, the next start rebuilds it, and the favorites
        // still number 4.
        c.deleteDatabase("dictionary.db");
        AppTestSupport.startMain();
        assertTrue(DictionaryRepository.getInstance().isReady());
        assertEquals(4, favorites());
    }

    // A dictionary that cannot be written shows the error dialog; the app keeps running.
    @Test
    public void preparationFailureShowsDialog() throws Exception {
        // SQLite cannot create its rollback journal where a directory of that name already exists,
        // so preparing the dictionary fails.
        assertTrue(c.getDatabasePath("dictionary.db-journal").mkdirs());
        assertTrue(c.getDatabasePath("dictionary.db").createNewFile());
        MainActivity a = AppTestSupport.startMain().get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String msg = shadowOf(d).getMessage().toString();
        // The message is the format string with an empty argument plus the error detail, so it
        // must start with that prefix and be strictly longer.
        assertTrue(msg, msg.startsWith(c.getString(R.string.error_preparing_dictionary, "")));
        assertTrue(msg.length() > c.getString(R.string.error_preparing_dictionary, "").length());
        assertEquals(c.getString(R.string.close), d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertFalse(d.isShowing());
        // A tab switch after the dialog closes shows the activity still runs normally.
        AppTestSupport.tab(a, R.id.action_rules);
        assertFalse(a.isFinishing());
        assertTrue(shown(a) instanceof RulesFragment);
    }

    // Consent update is requested and ads are initialised.
    @Test
    public void startRequestsConsentAndInitialisesAds() {
        // Consent required with a form available; the start must register the activity as
        // ConsentManager's host, load the form, set the ads request configuration and turn on the
        // ads-display preference.
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.REQUIRED;
        UserMessagingPlatform.consentFormAvailable = true;
        MainActivity a = AppTestSupport.startMain().get();
        assertSame(a, ConsentManager.instance.host);
        assertTrue(ConsentManager.instance.isConsentFormReady());
        assertNotNull(MobileAds.requestConfiguration);
        assertTrue(c.getSharedPreferences(PreferenceNames.getSharedPreferencesName(c), 0)
                .getBoolean(c.getString(R.string.preference_ads_display), false));
    }

    Fragment shown(MainActivity a) {
        ViewGroup box = a.findViewById(R.id.main_container);
        assertEquals(1, box.getChildCount());
        // The manager's first stored fragment must be the one whose view is the container's only
        // child.
        Fragment f = a.getSupportFragmentManager().mFragmentStore.getFragments().get(0);
        assertSame(f.mView, box.getChildAt(0));
        return f;
    }

    // Each tab shows its own fragment, created once and reused.
    @Test
    public void tabsShowTheirFragments() {
        MainActivity a = AppTestSupport.startMain().get();
        assertEquals(R.id.action_search, a.navigationView.getSelectedItemId());
        Fragment search = shown(a);
        assertTrue(search instanceof SearchFragment);
        int[] ids = {R.id.action_rules, R.id.action_game, R.id.action_info, R.id.action_favorites, R.id.action_search};
        Class<?>[] types = {RulesFragment.class, GameFragment.class, InfoFragment.class, FavoritesFragment.class, SearchFragment.class};
        Fragment[] seen = new Fragment[5];
        // Two rounds over all five tabs: the first records each fragment, and the second requires
        // the very same instance, so fragments are reused rather than recreated.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 5; i++) {
                AppTestSupport.tab(a, ids[i]);
                Fragment f = shown(a);
                assertEquals(types[i], f.getClass());
                if (round == 1) assertSame(seen[i], f);
                seen[i] = f;
                assertEquals(ids[i], a.navigationView.getSelectedItemId());
            }
        }
        // Search is visited last, so this checks that the fragment shown at start is reused as
        // well.
        assertSame(search, seen[4]);
    }

    // After recreation the selected tab is selected again.
    @Test
    public void recreateKeepsSelectedTab() {
        ActivityController<MainActivity> ctl = AppTestSupport.startMain();
        AppTestSupport.tab(ctl.get(), R.id.action_info);
        // recreate() saves state and builds a new activity; the info tab must come back from that
        // state instead of the default search tab.
        ctl.recreate();
        AppTestSupport.idle();
        MainActivity a = ctl.get();
        assertEquals(R.id.action_info, a.navigationView.getSelectedItemId());
        assertTrue(shown(a) instanceof InfoFragment);
    }
}
