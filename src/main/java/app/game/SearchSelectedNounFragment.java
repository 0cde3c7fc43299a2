/*
 * Shows one noun's article, word, adjective and meaning, and lets the user load a random noun,
 * open translation or definition pages, and add or remove the noun from favorites. onCreateView
 * wires the buttons to SelectedNounClickListener with action codes 0 to 4, and those listeners
 * call back into setNoun and updateFavoriteButtons. setNoun can run before the view exists;
 * updateViews then does nothing, and the stored noun appears when onCreateView calls updateViews.
 * Favorite state is re-read from the shared FavoritesRepository database on each button refresh.
 */
package app.game;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.ads.AdsHelper;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.drarofen.articuli.tentato.R;

import data.FavoritesRepository;
import model.Noun;
import util.AnalyticsHelper;

public class SearchSelectedNounFragment extends Fragment {

    public static final int defaultAction = 0;
    public AnalyticsHelper analytics;
    public TextView wordView;
    public TextView articleView;
    public TextView adjectiveView;
    public TextView meaningView;
    public MaterialButton addButton;
    public MaterialButton removeButton;
    /**
     * Read from FavoritesRepository.instance under the same class lock MainActivity holds while
     * creating the instance.
     */
    public FavoritesRepository favoritesRepository;
    public Noun noun;
    public SearchHost host;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (container == null) return null;

        View rootView = inflater.inflate(R.layout.search_selected_noun, container, false);

        analytics = new AnalyticsHelper(requireContext());

        FavoritesRepository repository;
        synchronized (FavoritesRepository.class) {
            repository = FavoritesRepository.instance;
        }
        favoritesRepository = repository;

        // 1. Refresh náhodného slova
        ImageButton refreshButton = rootView.findViewById(R.id.refresh_random_noun);
        // The codes match the switch in SelectedNounClickListener: 0 loads a random noun, 1 opens
        // a translation, 2 a definition, 3 adds and 4 removes the favorite.
        refreshButton.setOnClickListener(new SelectedNounClickListener(this, 0));

        // 2. Prepojenie textových polí
        articleView = rootView.findViewById(R.id.selected_noun_article);
        wordView = rootView.findViewById(R.id.selected_noun_word);
        adjectiveView = rootView.findViewById(R.id.selected_noun_adjective);
        meaningView = rootView.findViewById(R.id.selected_noun_meaning);

        // 3. Prepojenie tlačidiel na Intenty
        MaterialButton webPageButton = rootView.findViewById(R.id.selected_noun_show_translation);
        webPageButton.setOnClickListener(new SelectedNounClickListener(this, 1));

        MaterialButton definitionButton = rootView.findViewById(R.id.selected_noun_show_definition);
        definitionButton.setOnClickListener(new SelectedNounClickListener(this, 2));

        // 4. Prepojenie Obľúbenosti
        addButton = rootView.findViewById(R.id.selected_noun_add_to_favorites);
        addButton.setOnClickListener(new SelectedNounClickListener(this, 3));

        removeButton = rootView.findViewById(R.id.selected_noun_remove_from_favorites);
        removeButton.setOnClickListener(new SelectedNounClickListener(this, 4));

        updateFavoriteButtons();
        updateViews(); // Načítanie štartovacích dát

        AdsHelper.loadBannerAd(rootView, getResources().getString(R.string.ad_unit_id_search_noun_selected));

        return rootView;
    }

    // --- Metódy logiky ---

    public final void setNoun(Noun newNoun) {
        this.noun = newNoun;
        updateViews();
    }

    public final void updateViews() {
        // A null view means onCreateView has not run yet; the noun stays in its field and is shown
        // once the views are bound.
        if (articleView == null || adjectiveView == null || wordView == null || meaningView == null) {
            return;
        }

        // A null noun blanks all four texts, while the visibility of adjective and meaning stays
        // as it was.
        if (noun == null) {
            articleView.setText("");
            adjectiveView.setText("");
            wordView.setText("");
            meaningView.setText("");
        } else {
            articleView.setText(noun.getArticle());
            wordView.setText(noun.word);

            String adjective = noun.adjective;
            // Both null and empty hide the view, so a noun without an adjective leaves no blank
            // line.
            if (adjective == null || adjective.isEmpty()) {
                adjectiveView.setVisibility(View.GONE);
            } else {
                adjectiveView.setVisibility(View.VISIBLE);
            }
            adjectiveView.setText(adjective);

            String meaning = noun.meaning;
            if (meaning == null || meaning.isEmpty()) {
                meaningView.setVisibility(View.GONE);
            } else {
                meaningView.setVisibility(View.VISIBLE);
            }
            meaningView.setText(meaning);
        }

        updateFavoriteButtons();
    }

    public final void updateFavoriteButtons() {
        FavoritesRepository repository = this.favoritesRepository;
        Noun currentNoun = this.noun;
        // Counts favorite rows with the same article mask, word and meaning. A null meaning needs
        // IS NULL, because in SQL meaning = NULL is never true and that form would always count
        // zero rows.
        if (currentNoun != null) {
            // Zistí, či je podstatné meno uložené medzi obľúbenými
            Cursor cursor = repository.database.rawQuery(new StringBuilder("SELECT COUNT(*) FROM favorite_noun WHERE ")
                    .append(currentNoun.getMeaningOrNull() == null
                    ? String.format("%1$s = ? AND %2$s = ? AND %3$s IS NULL", "article_mask", "word", "meaning")
                    : String.format("%1$s = ? AND %2$s = ? AND %3$s = ?", "article_mask", "word", "meaning")).toString(),
                    FavoritesRepository.selectionArgs(currentNoun));
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            cursor.close();
            // Any count above zero counts as saved, so add is hidden and remove is shown.
            if (count > 0L) {
                addButton.setVisibility(View.GONE);
                removeButton.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached when there is no noun or no matching favorite row.
        addButton.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.GONE);
    }
}
