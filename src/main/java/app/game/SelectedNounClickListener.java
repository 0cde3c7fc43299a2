/*
 * Handles every button of the selected-noun detail, choosing its behavior from the action code
 * fixed at construction. Code 0 shows a random noun, 1 and 2 open translation and definition
 * intents, 3 adds the current noun to favorites and any other code removes it. Every branch except
 * 0 does nothing while the fragment has no noun.
 */
package app.game;

import android.view.View;


import data.DictionaryRepository;
import lookup.DefinitionLinks;
import model.Noun;
import util.WebUtils;

public final class SelectedNounClickListener implements View.OnClickListener {
    public final int action;
    public final SearchSelectedNounFragment fragment;

    public SelectedNounClickListener(SearchSelectedNounFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Noun noun;
        switch (this.action) {
            case 0:
                int defaultAction = SearchSelectedNounFragment.defaultAction;
                // setNoun also refreshes the texts and favorite buttons. The random noun is then
                // copied to the host's SearchFragment so both hold the same selection; without a
                // host, only the detail changes.
                this.fragment.setNoun(DictionaryRepository.getInstance().getRandomNoun(0));
                SearchHost host = this.fragment.host;
                if (host != null) {
                    host.searchFragment.selectedNoun = this.fragment.noun;
                }
                this.fragment.analytics.firebaseAnalytics.logEvent("refresh_random_noun", null);
                return;
            case 1:
                noun = this.fragment.noun;
                if (noun == null) {
                    return;
                }
                SearchSelectedNounFragment searchSelectedNounFragment = this.fragment;
                searchSelectedNounFragment.startActivity(WebUtils.translationIntent(noun, searchSelectedNounFragment.getActivity(), 1));
                return;
            case 2:
                noun = this.fragment.noun;
                if (noun == null) {
                    return;
                }
                SearchSelectedNounFragment searchSelectedNounFragment2 = this.fragment;
                searchSelectedNounFragment2.startActivity(DefinitionLinks.definitionIntent(noun, searchSelectedNounFragment2.getActivity(), 1));
                return;
            case 3:
                noun = this.fragment.noun;
                if (noun == null) {
                    return;
                }
                // After the database change, the buttons are re-read from the database, so add and
                // remove swap visibility.
                this.fragment.favoritesRepository.addFavorite(noun);
                this.fragment.updateFavoriteButtons();
                return;
            // Code 4 and any unlisted code land here.
            default:
                noun = this.fragment.noun;
                if (noun == null) {
                    return;
                }
                this.fragment.favoritesRepository.removeFavorite(noun);
                this.fragment.updateFavoriteButtons();
                return;
        }
    }
}
