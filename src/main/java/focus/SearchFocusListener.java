/*
 * Reacts to focus on the search field, showing the fragment's clear button; losing focus leaves
 * the button as it is, and any type but 2 is ignored.
 */
package focus;

import android.view.View;

import app.game.SearchFragment;

/**
 * Type 2: focusing the search field shows its cancel button.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final SearchFragment fragment;

    public SearchFocusListener(int type, SearchFragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (type) {
            case 2:
                if (hasFocus) fragment.clearButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
