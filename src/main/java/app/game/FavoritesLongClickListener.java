/*
 * Asks on a long press whether a favorite noun should be deleted, showing its article and word in
 * a confirmation dialog.
 */
package app.game;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.drarofen.articuli.tentato.R;

import java.util.ArrayList;

import app.ui.DialogClickListener;
import data.FavoritesRepository;
import model.Noun;
import support.NounArrayAdapter;

public final class FavoritesLongClickListener implements AdapterView.OnItemLongClickListener
{
    public final FavoritesFragment fragment;

    public FavoritesLongClickListener(final FavoritesFragment f)
    {
        fragment = f;
    }

    @Override
    public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        final FavoritesFragment       favorites = fragment;
        final NounArrayAdapter        adapter   = favorites.adapter;
        final ArrayList<Noun> nouns     = (ArrayList<Noun>) ((FavoritesRepository) adapter.repository).getFavorites();
        final Noun            noun      = nouns.get(position);
        final DialogClickListener     listener  = new DialogClickListener(favorites, 1, noun);
        final AlertDialog.Builder     builder   = new AlertDialog.Builder(favorites.requireActivity());

        final String  message     = favorites.getResources().getString(R.string.favorites_delete_noun_question);
        // The format string receives the article and then the word, and flag 0 parses the result
        // as HTML in legacy mode.
        builder.setMessage(Html.fromHtml(String.format(message, new Object[] {noun.getArticle(), noun.word}), 0));
        // One listener serves both buttons and receives which button was pressed, along with the
        // fragment and the noun.
        builder.setPositiveButton(R.string.yes, listener);
        builder.setNegativeButton(R.string.no, listener);

        builder.create().show();
        // Returning true consumes the long press, so the row's normal click does not fire after
        // it.
        return true;
    }
}
