/*
 * Builds the start screen of the search tab, with a button that passes action 8 to
 * ActionClickListener. It also logs a search_start event each time the view is created and loads a
 * banner ad into the layout.
 */
package app.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.ads.AdsHelper;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.drarofen.articuli.tentato.R;

public class SearchStartFragment extends Fragment {

    public SearchHost host;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Without a container no view is built, so neither the event nor the ad load happens.
        if (container == null) return null;

        View rootView = inflater.inflate(R.layout.search_start, container, false);

        // 1. Prepojenie tlačidla
        ImageButton showRandomNoun = rootView.findViewById(R.id.show_random_noun);
        showRandomNoun.setOnClickListener(new ActionClickListener(8, this));

        // 2. Firebase Analytics
        FirebaseAnalytics.getInstance(requireContext()).logEvent("search_start", null);

        // 3. Načítanie reklamného banneru
        AdsHelper.loadBannerAd(rootView, getResources().getString(R.string.ad_unit_id_search_start));

        return rootView;
    }
}
