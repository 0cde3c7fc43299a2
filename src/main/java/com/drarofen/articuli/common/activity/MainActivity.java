/*
 * Hosts the main screen's bottom navigation and swaps one fragment per tab into main_container.
 * onCreate sets up consent and ads, restores or defaults the selected tab, then makes sure the
 * FavoritesRepository and DictionaryRepository singletons belong to this activity's context. If
 * the dictionary is not ready, it prepares the dictionary database and, on the first such run,
 * adds the dictionary's default favorites. The selected tab is saved in onSaveInstanceState and
 * read back in onCreate.
 */
package com.drarofen.articuli.common.activity;

import app.ads.AdsHelper;
import app.ads.ConsentManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import base.AppHost;

import com.drarofen.articuli.tentato.R;

import data.DictionaryDatabaseHelper;
import data.DictionaryRepository;
import data.FavoritesRepository;

import db.FavoritesDatabaseHelper;

import app.game.FavoritesFragment;
import app.game.GameFragment;
import app.game.InfoFragment;
import app.game.RulesFragment;
import app.game.SearchFragment;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;

import model.Noun;

import java.util.ArrayList;

import navigation.BottomNavigation;
import navigation.NavigationItemListener;
import util.AnalyticsHelper;

public class MainActivity extends AppHost implements NavigationItemListener {

    public AnalyticsHelper analytics;
    /**
     * Zero means no tab was restored; onNavigationItemSelected updates it after each switch.
     */
    public int selectedTabId;
    public BottomNavigation navigationView;
    public SearchFragment searchFragment;
    public RulesFragment rulesFragment;
    public GameFragment gameFragment;
    public InfoFragment infoFragment;
    public FavoritesFragment favoritesFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        this.analytics = new AnalyticsHelper(this);

        // Consent Manager (Manažér súhlasu)
        ConsentManager consentManager;
        synchronized (ConsentManager.class) {
            ConsentManager current = ConsentManager.instance;
            // A manager tied to another activity, such as the instance before a configuration
            // change, is replaced so that it holds this activity as host.
            if (current == null || this != current.host) {
                ConsentManager.instance = new ConsentManager(this);
            }
            consentManager = ConsentManager.instance;
        }
        consentManager.requestConsentUpdate();

        // Inicializácia reklám
        AdsHelper.initializeAds(this);

        // Získa komponent Bottom navigation
        this.navigationView = findViewById(R.id.navigation);
        // Pridaj pocuvadlo udalostí
        this.navigationView.setOnItemSelectedListener(this);

        // vybere zvolenu záložku
        if (savedInstanceState != null) {
            // Reads the id saved by onSaveInstanceState, or 0 when the key is missing.
            this.selectedTabId = savedInstanceState.getInt("selected_tab_id", 0);
        }

        // ak nejaká záložka je zvolená
        if (this.selectedTabId != 0) {
            // zvol ju
            this.navigationView.setSelectedItemId(this.selectedTabId);
        } else {
            // inak zvol pôvodnú
            this.navigationView.setSelectedItemId(R.id.action_search);
        }

        // inicializuje repositáre
        FavoritesRepository repo;
        synchronized (FavoritesRepository.class) {
            FavoritesRepository current = FavoritesRepository.instance;
            // The repository is rebuilt when none exists or its helper holds another context. The
            // old helper is closed first, so its database is closed before the new writable one is
            // opened.
            if (current == null || this != (Context) current.helper.context) {
                if (current != null) {
                    current.helper.close();
                }
                FavoritesDatabaseHelper helper = new FavoritesDatabaseHelper(this);
                FavoritesRepository created = new FavoritesRepository();
                FavoritesRepository.instance = created;
                created.helper = helper;
                created.database = helper.getWritableDatabase();
            }
            repo = FavoritesRepository.instance;
        }
        DictionaryRepository dictRepo;
        synchronized (DictionaryRepository.class) {
            DictionaryRepository current = DictionaryRepository.instance;
            // Same pattern for the dictionary, but only the helper is created here; its database
            // is handled below.
            if (current == null || this != current.helper.context) {
                if (current != null) {
                    current.helper.close();
                }
                (DictionaryRepository.instance = new DictionaryRepository()).helper = new DictionaryDatabaseHelper(this);
            }
            dictRepo = DictionaryRepository.instance;
        }

        // inicializuje slovník
        if (!dictRepo.isReady()) {
            try {
                synchronized (dictRepo) {
                    // Checked again under the repository lock, the same object
                    // GameContainerActivity locks while drawing nouns, so two callers do not both
                    // create the database.
                    if (dictRepo.database == null) {
                        // createDatabase runs first; the readable database is then opened and
                        // closed at once, and the field is reset to null so no handle stays open.
                        dictRepo.helper.createDatabase();
                        SQLiteDatabase readableDatabase = dictRepo.helper.getReadableDatabase();
                        dictRepo.database = readableDatabase;
                        if (readableDatabase != null) {
                            readableDatabase.close();
                            dictRepo.database = null;
                        }
                    }
                }
            } catch (Exception e) {
                // Chybu pri príprave slovníka zobrazí v dialógu
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The exception's localized message is inserted into the
                // error_preparing_dictionary text, and the dialog offers only a close button.
                String message = String.format(this.getResources().getString(R.string.error_preparing_dictionary), e.getLocalizedMessage());
                builder.setMessage(message);
                builder.setPositiveButton(R.string.close, null);
                builder.create().show();
            }
            dictRepo.isReady();

            // predvolené slová pridá do obľúbených, ak ešte neboli pridané
            Context context = (Context) repo.helper.context;
            SharedPreferences sharedPreferences = context.getSharedPreferences("settings_storage", 0);
            try {
                // Runs only inside this not-ready branch, and the defaults are skipped once
                // default_favorites_loaded is true.
                if (!context.getSharedPreferences("settings_storage", 0).getBoolean("default_favorites_loaded", false)) {
                    for (Noun noun : (ArrayList<Noun>) DictionaryRepository.getInstance().getDefaultFavorites()) {
                        repo.addFavorite(noun);
                    }
                }
            } catch (Exception e) {
            } finally {
                // Written in finally, so the flag becomes true even if adding a favorite throws,
                // and seeding is not tried again; exceptions while seeding are swallowed.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("default_favorites_loaded", true);
                editor.apply();
            }
        }
    }

    // Zobrazí fragment zvolenej záložky; každý sa vytvorí raz a potom sa znova použije
    @Override
    public final boolean onNavigationItemSelected(int itemId) {
        Fragment fragment;
        if (itemId == R.id.action_search) {
            if (this.searchFragment == null) this.searchFragment = new SearchFragment();
            fragment = this.searchFragment;
        } else if (itemId == R.id.action_rules) {
            if (this.rulesFragment == null) this.rulesFragment = new RulesFragment();
            fragment = this.rulesFragment;
        } else if (itemId == R.id.action_game) {
            if (this.gameFragment == null) this.gameFragment = new GameFragment();
            fragment = this.gameFragment;
        } else if (itemId == R.id.action_info) {
            if (this.infoFragment == null) this.infoFragment = new InfoFragment();
            fragment = this.infoFragment;
        } else if (itemId == R.id.action_favorites) {
            if (this.favoritesFragment == null) this.favoritesFragment = new FavoritesFragment();
            fragment = this.favoritesFragment;
        } else {
            // Unknown ids return false without changing the shown fragment or selectedTabId.
            return false;
        }
        // The tab's stored instance replaces whatever main_container shows, and selectedTabId is
        // set only after the commit call.
        BackStackRecord transaction = new BackStackRecord(getSupportFragmentManager());
        transaction.replace(R.id.main_container, fragment);
        transaction.commitInternal(false);
        this.selectedTabId = itemId;
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the navigation view's current id, which onCreate later passes to
        // setSelectedItemId.
        outState.putInt("selected_tab_id", this.navigationView.getSelectedItemId());
        super.onSaveInstanceState(outState);
    }
}
