/*
 * Shows the nouns found by a search, and when a row is tapped, passes the chosen noun to the
 * host's SearchFragment. That fragment clears its search, shows the noun in its detail fragment
 * and logs the choice. The adapter is built together with the view, and any filter stored in
 * pendingFilter before then is applied as soon as the adapter exists.
 */
package app.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.ListFragment;
import androidx.fragment.app.FragmentManager;

import support.NounArrayAdapter;

import com.drarofen.articuli.tentato.R;

import model.Noun;

import java.util.List;

import util.AnalyticsHelper;

public class SearchNounListFragment extends ListFragment {

    public NounArrayAdapter nounAdapter;
    public SearchHost host;
    /**
     * Filter text set before the adapter exists; onCreateView applies it right after creating the
     * adapter, and null means no filter.
     */
    public String pendingFilter = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Without a container, no view and no adapter are created, so row taps are ignored by the
        // guard in onListItemClick.
        if (container == null) {
            return null;
        }
        nounAdapter = new NounArrayAdapter(requireActivity(), 2);
        setListAdapter(nounAdapter);
        if (pendingFilter != null) {
            nounAdapter.getFilter().filter(pendingFilter);
        }
        return inflater.inflate(R.layout.search_noun_list, null);
    }

    // Zobrazí vybrané podstatné meno v detaile vyhľadávania
    @Override
    public final void onListItemClick(int position) {
        if (host == null || nounAdapter == null) {
            return;
        }
        // The position indexes the adapter's nouns list, so it is valid only for the adapter whose
        // rows are shown.
        Noun selectedNoun = (Noun) ((List) nounAdapter.nouns).get(position);
        SearchFragment searchFragment = host.searchFragment;
        // The search is cleared before the detail is filled, then selectedNoun records the same
        // choice on the SearchFragment.
        searchFragment.clearSearch();
        searchFragment.selectedNounFragment.setNoun(selectedNoun);
        searchFragment.selectedNoun = selectedNoun;
        SearchSelectedNounFragment selectedNounFragment = searchFragment.selectedNounFragment;
        // The fragment is replaced only when the detail is not already shown. Updating
        // currentFragment lets later taps skip the transaction.
        if (searchFragment.currentFragment != selectedNounFragment) {
            FragmentManager fragmentManager = searchFragment.fragmentManager;
            androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fragmentManager);
            transaction.replace(R.id.search_content, selectedNounFragment);
            transaction.commitInternal(false);
            searchFragment.currentFragment = selectedNounFragment;
        }
        AnalyticsHelper analytics = searchFragment.analytics;
        Bundle bundle = new Bundle();
        // The event carries the noun's display text under the key noun_in_search.
        bundle.putString("noun_in_search", selectedNoun.getDisplayText());
        analytics.firebaseAnalytics.logEvent("search_noun_selected", bundle);
    }
}
