package app.game;

/**
 * Points a search child fragment back at its SearchFragment.
 */
public final class SearchHost {
    public final SearchFragment searchFragment;

    public SearchHost(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }
}
