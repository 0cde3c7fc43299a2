/*
 * Feeds noun rows to a list view. In mode 1 the rows are re-read from the favorites repository on
 * each observer registration and after each confirmed removal. In mode 2 the list stays empty
 * until the filter publishes a prefix search from the dictionary repository. getView binds each
 * noun's article and word, and its meaning when there is one.
 */
package support;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.drarofen.articuli.tentato.R;

import java.util.ArrayList;
import java.util.List;

import data.DictionaryRepository;
import data.FavoritesRepository;
import model.Noun;
import ui.views.ListRowHolder;

/**
 * Rows of nouns. Mode 1 lists the favorites and reloads them whenever a list view attaches. Mode
 * 2 lists the dictionary nouns that start with the text given to its filter.
 */
public class NounArrayAdapter extends BaseAdapter implements Filterable {
    public final Context context;
    public final int mode;
    public FavoritesRepository repository;
    public List<Noun> nouns = new ArrayList<>();
    public Filter filter;

    public NounArrayAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        // refresh and onConfirm both need this repository, which only mode 1 sets.
        if (mode == 1) {
            repository = FavoritesRepository.instance;
        }
    }

    // ListView.setAdapter reads the count before it registers, so the reload is announced.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        if (mode == 1) {
            refresh();
        }
    }

    public void refresh() {
        // The list is replaced by a fresh query, not edited, and notifyDataSetChanged makes the
        // attached list redraw.
        nouns = repository.getFavorites();
        notifyDataSetChanged();
    }

    // The user confirmed removing the noun from the favorites.
    public void onConfirm(Noun noun) {
        repository.removeFavorite(noun);
        // Re-reading after the delete also removes duplicates, since removeFavorite deletes every
        // row matching article, word and meaning.
        refresh();
    }

    @Override
    public int getCount() {
        return nouns.size();
    }

    @Override
    public Object getItem(int position) {
        return nouns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Favorites give their favorites-table row id; search results give the dictionary _id.
        return nouns.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListRowHolder holder;
        // A new row is inflated once and its two text views are cached in its tag; a recycled row
        // reuses them without looking them up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.noun_list_row, parent, false);
            holder = new ListRowHolder();
            holder.titleView = convertView.findViewById(R.id.noun_row_title);
            holder.subtitleView = convertView.findViewById(R.id.noun_row_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (ListRowHolder) convertView.getTag();
        }
        Noun noun = nouns.get(position);
        holder.titleView.setText(noun.getDisplayText());
        String meaning = noun.getMeaningOrNull();
        // A missing or empty meaning hides the subtitle. setText(null) then clears any text left
        // from the row's previous noun.
        holder.subtitleView.setVisibility(meaning == null ? View.GONE : View.VISIBLE);
        holder.subtitleView.setText(meaning);
        return convertView;
    }

    // One filter, so a later search is never overtaken by an earlier one.
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence prefix) {
                    FilterResults results = new FilterResults();
                    // Runs off the main thread. A null prefix becomes empty, and findByPrefix
                    // answers that with an empty list.
                    results.values = DictionaryRepository.getInstance().findByPrefix(prefix == null ? "" : prefix.toString());
                    return results;
                }

                @Override
                protected void publishResults(CharSequence prefix, FilterResults results) {
                    // Back on the main thread, the search result replaces the rows.
                    nouns = (List<Noun>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
