/*
 * Opens an action sheet for the favorite noun tapped in the favorites list, looking the noun up by
 * its row position in the repository's favorites list.
 */
package app.game;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import data.FavoritesRepository;
import model.Noun;
import support.NounArrayAdapter;

public final class FavoritesClickListener implements AdapterView.OnItemClickListener
{
    public final FavoritesFragment fragment;

    public FavoritesClickListener(final FavoritesFragment f)
    {
        fragment = f;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        final FavoritesFragment       favorites = fragment;
        final NounArrayAdapter        adapter   = favorites.adapter;
        // The row position indexes getFavorites() directly, so the adapter's rows must follow that
        // list's order and its repository must be a FavoritesRepository.
        final ArrayList<Noun> nouns     = (ArrayList<Noun>) ((FavoritesRepository) adapter.repository).getFavorites();
        final Noun            noun      = nouns.get(position);
        final NounActionBottomSheet   sheet     = new NounActionBottomSheet(noun);
        final FragmentManager  fm      = favorites.requireActivity().getSupportFragmentManager();

        // Show the sheet through a fragment transaction using its tag
        final String tag = sheet.mTag;
        sheet.mDismissed = false;
        sheet.mShownByMe = true;
        final BackStackRecord transaction = new BackStackRecord(fm);
        // Container id 0 adds the sheet without placing it in a view, and the two flags above are
        // set first so the sheet treats itself as shown. commitInternal(false) is a normal commit,
        // which throws if the state has already been saved.
        transaction.doAddOp(0, sheet, tag, 1);
        transaction.commitInternal(false);
    }
}
