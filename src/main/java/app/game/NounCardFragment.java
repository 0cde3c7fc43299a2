/*
 * Shows one noun as a game card: its word, adjective and meaning, a placeholder image in place of
 * the answer, and a row of article toggle buttons labelled from the noun's gender bitmask. The
 * number of buttons, two or three, is read from repository settings each time the view is built.
 * onCreateView finds the views and then calls bindNoun, which fills them from the noun field;
 * bindNoun returns early while the views are missing. onResume and onPause record when the card
 * becomes visible and when it stops being visible.
 */
package app.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.drarofen.articuli.tentato.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import data.DictionaryRepository;
import model.ArticleMasks;
import model.Noun;

public class NounCardFragment extends Fragment {

    public static final int INITIAL_VALUE = 0;

    @Nullable
    public Noun noun;

    @Nullable
    public GameListener dialogCallback;

    /**
     * Number of article buttons in use: 3 shows the third button, and any other value leaves the
     * second button as the last one; it defaults to 2 and is read again from settings on each view
     * build.
     */
    public int articleCount = 2;

    @Nullable
    public TextView articleView;
    @Nullable
    public TextView adjectiveView;
    @Nullable
    public TextView wordView;
    @Nullable
    public TextView meaningView;
    @Nullable
    public MaterialButton showTranslationButton;

    @Nullable
    public ImageView placeholderImage;
    @Nullable
    public ImageView correctImage;
    @Nullable
    public ImageView incorrectImage;

    public MaterialButtonToggleGroup articleToggleGroup;
    @Nullable
    public Button firstArticleButton;
    @Nullable
    public Button secondArticleButton;
    @Nullable
    public Button thirdArticleButton;

    /**
     * System.nanoTime at the last onResume, marking the start of the current viewing.
     */
    public long startTime;
    /**
     * True from onResume until onPause.
     */
    public boolean isVisible;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Without a parent container no view is built, so every view field stays null and bindNoun
        // does nothing.
        if (container == null) {
            return null;
        }

        View rootView = inflater.inflate(R.layout.game_noun_card, container, false);

        // A missing number_of_articles setting falls back to 2; a present value is cast to
        // Integer.
        Integer maybeArticleCount = (Integer) DictionaryRepository.getInstance()
                .settings.get("number_of_articles");
        this.articleCount = maybeArticleCount != null
                ? maybeArticleCount
                : 2;

        articleView = rootView.findViewById(R.id.card_noun_article);
        adjectiveView = rootView.findViewById(R.id.card_noun_adjective);
        wordView = rootView.findViewById(R.id.card_noun_word);
        meaningView = rootView.findViewById(R.id.card_noun_meaning);

        placeholderImage = rootView.findViewById(R.id.card_article_placeholder);
        correctImage = rootView.findViewById(R.id.card_article_correct);
        incorrectImage = rootView.findViewById(R.id.card_article_incorrect);

        // The article and adjective start hidden but keep their space, and the placeholder image
        // shows while both result images are hidden.
        articleView.setVisibility(View.INVISIBLE);
        adjectiveView.setVisibility(View.INVISIBLE);

        placeholderImage.setVisibility(View.VISIBLE);
        correctImage.setVisibility(View.INVISIBLE);
        incorrectImage.setVisibility(View.INVISIBLE);

        articleToggleGroup = rootView.findViewById(R.id.game_article_toggle_group);
        // Checked events from the toggle group go to a listener built with code 2 and this
        // fragment.
        articleToggleGroup.addOnButtonCheckedListener(new ToggleCheckListener(2, this));

        // The padding correction is added on the outer side of the end buttons: to the left of the
        // first button, and to the right of the last visible one, which is the third button when
        // three articles are used and the second otherwise.
        float correction = getResources()
                .getDimension(R.dimen.game_article_group_button_padding_oval_correction);

        firstArticleButton = rootView.findViewById(R.id.article_button_1);
        firstArticleButton.setPadding(firstArticleButton.getPaddingLeft() + (int) correction,
                firstArticleButton.getPaddingTop(),
                firstArticleButton.getPaddingRight(),
                firstArticleButton.getPaddingBottom());

        secondArticleButton = rootView.findViewById(R.id.article_button_2);

        thirdArticleButton = rootView.findViewById(R.id.article_button_3);
        if (articleCount == 3) {
            // The third button is made visible only here; with two articles, its visibility is
            // left as the layout sets it.
            thirdArticleButton.setVisibility(View.VISIBLE);
            thirdArticleButton.setPadding(thirdArticleButton.getPaddingLeft(),
                    thirdArticleButton.getPaddingTop(),
                    thirdArticleButton.getPaddingRight() + (int) correction,
                    thirdArticleButton.getPaddingBottom());
        } else {
            secondArticleButton.setPadding(secondArticleButton.getPaddingLeft(),
                    secondArticleButton.getPaddingTop(),
                    secondArticleButton.getPaddingRight() + (int) correction,
                    secondArticleButton.getPaddingBottom());
        }

        showTranslationButton = rootView.findViewById(R.id.card_noun_show_translation);
        // Opens the dialog only when both a callback and a noun are set; clicks before that are
        // ignored.
        showTranslationButton.setOnClickListener(v -> {
            if (dialogCallback != null && noun != null) dialogCallback.startDialog(this, noun);
        });

        // Binds only after the views above have been found, because bindNoun returns without
        // effect while any of them is null.
        bindNoun();

        return rootView;
    }

    @Override
    public final void onResume() {
        mCalled = true;
        startTime = System.nanoTime();
        isVisible = true;
    }

    @Override
    public final void onPause() {
        mCalled = true;
        isVisible = false;
    }

    /**
     * Fills the card from noun, and returns without change if any view is missing. With no noun,
     * every text is cleared.
     */
    public final void bindNoun() {
        if (articleView == null || wordView == null || adjectiveView == null || meaningView == null
                || firstArticleButton == null || secondArticleButton == null
                || thirdArticleButton == null) return;
        if (noun == null) {
            articleView.setText("");
            wordView.setText("");
            adjectiveView.setText("");
            meaningView.setText("");
            firstArticleButton.setText("");
            secondArticleButton.setText("");
            thirdArticleButton.setText("");

            return;
        }

        articleView.setText(noun.getArticle());
        wordView.setText(noun.getWord());

        // A present adjective stays hidden; a missing one takes no space.
        TextView adjectiveView = this.adjectiveView;
        String adjective = noun.getAdjective();
        if (adjective != null && !adjective.isEmpty()) {
            adjectiveView.setVisibility(View.INVISIBLE);
        } else {
            adjectiveView.setVisibility(View.GONE);
        }
        adjectiveView.setText(adjective);

        TextView meaningView = this.meaningView;
        String meaning = noun.getMeaning();
        // The meaning is shown when it is non-empty and otherwise removed from the layout.
        if (meaning == null || meaning.isEmpty()) {
            meaningView.setVisibility(View.GONE);
        } else {
            meaningView.setVisibility(View.VISIBLE);
        }
        meaningView.setText(meaning);

        int articles = noun.getGenderMask();
        // Labels for each set bit of the mask, cached per mask
        HashMap labelCache = ArticleMasks.labelsByMask;
        List articleStrings;
        // The cache is shared through ArticleMasks and keyed by the whole mask, so each distinct
        // mask builds its label list only once.
        if (labelCache.containsKey(articles)) {
            articleStrings = (List) labelCache.get(articles);
        } else {
            ArrayList labels = new ArrayList<>(3);
            // Only the low seven bits are checked, in ascending order; for example, mask 5 (bits 0
            // and 2) gives the labels for 1 and 4, in that order.
            for (int bit = 0; bit < 7; bit++) {
                int mask = 1 << bit;
                if ((articles & mask) != 0) {
                    labels.add(ArticleMasks.getLabel(Integer.valueOf(mask)));
                }
            }
            labelCache.put(articles, labels);
            articleStrings = labels;
        }

        // The mask needs at least two set bits, and three when articleCount is 3, or get throws
        // IndexOutOfBoundsException.
        firstArticleButton.setText((CharSequence) articleStrings.get(INITIAL_VALUE));
        secondArticleButton.setText((CharSequence) articleStrings.get(INITIAL_VALUE + 1));
        if (articleCount == 3) {
            thirdArticleButton.setText((CharSequence) articleStrings.get(INITIAL_VALUE + 2));
        }
    }
}
