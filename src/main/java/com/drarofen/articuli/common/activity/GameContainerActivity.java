/*
 * Runs one round of the article game: onCreate reads level and word count from the intent, builds
 * a queue of nouns, shows the first one in a NounCardFragment and sets up the progress bar. Nouns
 * answered with a wrong article in the previous round of the same level are read from the
 * game_result_storage preferences and put back into the queue before random nouns fill it. onPause
 * writes the counters and those IDs under the same keys onCreate reads, so the next round picks
 * them up. onDestroy logs the success rate.
 */
package com.drarofen.articuli.common.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;

import base.AppHost;

import com.google.android.material.appbar.MaterialToolbar;
import com.drarofen.articuli.tentato.R;

import data.DictionaryRepository;

import app.game.GameListener;
import app.game.NounCardFragment;

import model.GameResult;
import model.Noun;

import storage.GameResultStorage;

import util.WebUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.game.ActionClickListener;
import app.ui.BackCallback;
import util.AnalyticsHelper;

public class GameContainerActivity extends AppHost implements GameListener {
    public static final int DEFAULT_VALUE = 0;
    public AnalyticsHelper analytics;
    public long totalDuration;
    /**
     * String IDs built from incorrectNouns by collectIncorrectNounIds and saved on pause.
     */
    public HashSet incorrectNounIds;
    public ProgressBar progressBar;
    public ArrayList incorrectNouns;
    public NounCardFragment gameFragment;
    public int level;
    public int wordCount;
    public int totalNouns;
    public int correctNouns;
    public int incorrectCount;
    public Noun currentNoun;
    public List<Noun> nounQueue;
    public GameResultStorage gameStorage;
    public NounCardFragment resultFragment;
    public boolean timerRunning;

    // Hlavná inicializácia aktivity
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_container);

        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        setToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new ActionClickListener(4, this));

        // Inicializácia Analytiky
        this.analytics = new AnalyticsHelper(this);

        // Parametre z Intentu
        this.level = getIntent().getIntExtra("game_level_extra", DEFAULT_VALUE);
        // Ten words when the intent carries no count; the generator below caps any count at 30.
        this.wordCount = getIntent().getIntExtra("game_word_count_extra", 10);

        // Log Analytics event
        Bundle startBundle = new Bundle();
        startBundle.putString("game_level_start", AnalyticsHelper.levelName(this.level));
        startBundle.putInt("game_word_count_start", this.wordCount);
        this.analytics.firebaseAnalytics.logEvent("game_started", startBundle);

        // Inicializácia úložiska
        this.gameStorage = new GameResultStorage(this);

        // Načítanie dát z predchádzajúcej hry (ak existuje)
        SharedPreferences sharedPreferences = getSharedPreferences("game_result_storage", 0);
        // A value of -1 marks a missing entry; all four numbers must be present for a previous
        // result to exist, otherwise its ID set is ignored.
        int storedTotal = sharedPreferences.getInt("game_result_total_nouns", -1);
        int storedCorrect = sharedPreferences.getInt("game_result_correct_nouns", -1);
        long storedDuration = sharedPreferences.getLong("game_result_total_duration", -1L);
        int storedLevel = sharedPreferences.getInt("game_result_level", -1);
        Set<String> storedNounIds = sharedPreferences.getStringSet("game_result_noun_ids_with_incorrect_article",
                new HashSet<>());
        GameResult previousResult;
        if (storedTotal != -1 && storedCorrect != -1 && storedDuration != -1L && storedLevel != -1) {
            previousResult = new GameResult(storedTotal, storedCorrect, storedDuration, storedLevel, storedNounIds);
        } else {
            previousResult = null;
        }

        // Extrakcia ID podstatných mien s nesprávne zvoleným členom z predchádzajúcej hry
        HashSet nounIds;
        if (previousResult != null) {
            int currentLevel = this.level;
            nounIds = new HashSet();
            Set previousNounIds = previousResult.incorrectNounIds;
            // Old IDs are reused only for the same level: stored level 2 with current level 2
            // reuses them, while current level 3 starts with an empty set.
            if (previousNounIds != null && currentLevel == previousResult.level) {
                try {
                    // IDs are stored as strings; if one fails to parse, the IDs added before it
                    // stay and the rest are dropped.
                    for (String idStr : (Set<String>) previousNounIds) {
                        nounIds.add(Long.parseLong(idStr));
                    }
                } catch (Exception e) {
                    Log.e("GameResult", "Error converting noun IDs", e);
                }
            }
        } else {
            nounIds = new HashSet();
        }

        // Vygenerovanie zoznamu podstatných mien
        DictionaryRepository dictionary = DictionaryRepository.getInstance();
        int count = this.wordCount;
        int gameLevel = this.level;
        ArrayList generatedNouns;
        // Locks the same repository object MainActivity locks while preparing the dictionary
        // database.
        synchronized (dictionary) {
            // For example, a word count of 50 becomes 30, and 12 stays 12.
            if (count > 30) {
                count = 30;
            }
            HashMap nounsById = new HashMap<>();
            // A failing lookup ends this loop, so the remaining preselected IDs are skipped while
            // those already found stay.
            try {
                Iterator iterator = nounIds.iterator();
                while (iterator.hasNext()) {
                    Noun noun = dictionary.getNoun((Long) iterator.next(), gameLevel);
                    nounsById.put(noun.id, noun);
                }
            } catch (Exception e) {
                Log.d("DictionaryNounDS", "getRandomNouns: error getting preselected nouns: ", e);
            }
            // Keying by id removes duplicates. Random nouns are added only if they are non-null,
            // not yet present and playable, until the map holds count entries: count 10 with 3
            // preselected adds 7 random ones.
            while (nounsById.size() < count) {
                Noun noun = dictionary.getRandomNoun(gameLevel);
                if (noun != null && !nounsById.containsKey(noun.id) && noun.playable != 0) {
                    nounsById.put(noun.id, noun);
                }
            }
            // The list follows the HashMap's iteration order, so preselected nouns are mixed among
            // the random ones rather than placed first.
            generatedNouns = new ArrayList<>(nounsById.values());
        }
        this.nounQueue = generatedNouns;

        // Inicializácia fragmentov
        this.gameFragment = new NounCardFragment();
        // Both cards hold this activity as their callback, which is how startDialog receives their
        // requests.
        this.gameFragment.dialogCallback = this;
        this.resultFragment = new NounCardFragment();
        this.resultFragment.dialogCallback = this;

        // Inicializácia progressbaru (hernej lišty)
        this.progressBar = findViewById(R.id.game_progress);

        // Reset stavových premenných
        this.totalNouns = DEFAULT_VALUE;
        this.correctNouns = DEFAULT_VALUE;
        this.incorrectCount = DEFAULT_VALUE;
        this.totalDuration = 0L;
        this.timerRunning = false;

        // Nastavenie maximálnych hodnôt pre progressbar
        this.progressBar.setMax(this.nounQueue.size());
        this.progressBar.setProgress(DEFAULT_VALUE);
        this.progressBar.setSecondaryProgress(DEFAULT_VALUE);

        // Získať prvé podstatné meno z fronty a naplniť ním (a zobraziť) hernú kartu
        this.currentNoun = (Noun) this.nounQueue.remove(DEFAULT_VALUE);
        NounCardFragment fragment = this.gameFragment;
        fragment.noun = this.currentNoun;
        fragment.bindNoun();

        // Pripraviť list na chybné zodpovede
        this.incorrectNouns = new ArrayList();

        // Zobrazenie vygenerovanej hernej karty
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(supportFragmentManager);
        transaction.doAddOp(R.id.game_container, gameFragment, null, 1);
        transaction.commitInternal(false);

        // Ošetrenie tlačidla spät
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, true, 1));
    }

    // Uloží priebežný výsledok hry
    @Override
    public final void onPause() {
        // IDs are rebuilt first, so the saved set matches incorrectNouns at the moment of pausing.
        this.collectIncorrectNounIds();

        // Zapíše výsledok do používateľských preferencií
        int total = this.totalNouns;
        int correct = this.correctNouns;
        long duration = this.totalDuration;
        int gameLevel = this.level;
        HashSet nounIds = this.incorrectNounIds;

        // These keys mirror the ones onCreate reads back, and apply writes them asynchronously.
        this.gameStorage.context
                .getSharedPreferences("game_result_storage", 0).edit()
                .putInt("game_result_total_nouns", total)
                .putInt("game_result_correct_nouns", correct)
                .putLong("game_result_total_duration", duration)
                .putInt("game_result_level", gameLevel)
                .putStringSet("game_result_noun_ids_with_incorrect_article", nounIds)
                .apply();

        super.onPause();
    }

    // Odošle úspešnosť hry do analytiky
    @Override
    public final void onDestroy() {
        if (this.totalNouns > 0) {
            AnalyticsHelper analytics = this.analytics;
            // 7 correct of 10 gives 70, and 2 of 3 gives 66.67, cut to 66 by the int cast. The
            // check above keeps the division from running with zero nouns.
            int successRate = (int) (this.correctNouns * 100.0F / this.totalNouns);
            Bundle bundle = new Bundle();
            bundle.putInt("game_success_rate", successRate);
            analytics.firebaseAnalytics.logEvent("game_finished", bundle);
        }
        super.onDestroy();
    }

    // Otvorí preklad podstatného mena z hernej karty
    @Override
    public final void startDialog(NounCardFragment card, Noun noun) {
        startActivity(WebUtils.translationIntent(noun, this, 3));
    }

    // skopiruje ID nespravne vybranych slov do oddelaneho zoznamu
    public final void collectIncorrectNounIds() {
        // With nothing answered yet, the earlier set is left untouched.
        if (this.totalNouns <= 0) {
            return;
        }

        // A fresh set is built each time, so it holds exactly the IDs in incorrectNouns with
        // duplicates merged. IDs become strings because SharedPreferences string sets hold only
        // strings.
        this.incorrectNounIds = new HashSet();

        for (Noun noun : (ArrayList<Noun>) this.incorrectNouns) {
            this.incorrectNounIds.add(String.valueOf(noun.id));
        }
    }
}
