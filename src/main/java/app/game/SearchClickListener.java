/*
 * Click handler for the search screen. Action 0, used by the cancel button, runs the full
 * clearSearch; any other action, used by the end icon, only empties the text field.
 */
package app.game;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {

    public final int action;
    public final SearchFragment fragment;

    public SearchClickListener(SearchFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                int DEFAULT_INT = SearchFragment.DEFAULT_INT;
                fragment.clearSearch();

                break;
            }
            default: {
                fragment.searchInput.setText(""); // Clear the typed text

                break;
            }
        }
    }
}
