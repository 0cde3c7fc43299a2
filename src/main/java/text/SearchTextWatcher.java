package text;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.BackStackRecord;

import com.drarofen.articuli.tentato.R;

import app.game.SearchFragment;
import app.game.SearchNounListFragment;

/**
 * Type 2 watches the search field: typed text shows the results page above the current page and
 * filters it; an emptied field leaves the results page and hides the clear controls.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int type;
    public final SearchFragment fragment;

    public SearchTextWatcher(int type, SearchFragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (type) {
            case 2: {
                String text = s.toString();
                SearchFragment search = fragment;
                BackStackRecord transaction = new BackStackRecord(search.fragmentManager);
                if (text.isEmpty()) {
                    if (search.isResultsOnTop()) {
                        transaction.remove(search.resultsFragment);
                        transaction.commitInternal(false);
                    }
                    search.searchInputLayout.setEndIconVisible(false);
                    search.clearButton.setVisibility(View.GONE);
                    return;
                }
                search.searchInputLayout.setEndIconVisible(true);
                search.clearButton.setVisibility(View.VISIBLE);
                SearchNounListFragment results = search.resultsFragment;
                // Kept for a results view built later; a built one filters at once.
                results.pendingFilter = text;
                if (!search.isResultsOnTop()) {
                    transaction.doAddOp(R.id.search_content, results, null, 1);
                    transaction.commitInternal(false);
                } else if (results.nounAdapter != null) {
                    results.nounAdapter.getFilter().filter(text);
                }
                break;
            }
        }
    }
}
