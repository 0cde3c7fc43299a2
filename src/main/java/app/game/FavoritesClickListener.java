package app.game;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.a_2;
import androidx.fragment.app.j0_2;

import java.util.ArrayList;

import data.FavoritesRepository;
import model.FavoriteNoun;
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
        // position must match the favorites list order, as in the long-click listener.
        final ArrayList<FavoriteNoun> nouns     = (ArrayList<FavoriteNoun>) ((FavoritesRepository) adapter.repository).getFavorites();
        final FavoriteNoun            noun      = nouns.get(position);
        // A new sheet is built on every click, bound to the tapped noun.
        final NounActionBottomSheet   sheet     = new NounActionBottomSheet(noun);
        final j0_2  fm      = favorites.J().p.b();

        // Show the sheet through a fragment transaction using its tag
        final String tag = sheet.x;
        sheet.g0 = false;
        sheet.h0_3 = true;
        final a_2 transaction = new a_2(fm);
        transaction.e(0, sheet, tag, 1);
        transaction.d(false);
    }
}
