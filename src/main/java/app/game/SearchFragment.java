/*
 * Hosts the search screen: a text field with clear controls above a content area that holds one
 * child fragment at a time. onCreateView creates fresh start, selected-noun and results children.
 * onResume adds the selected-noun child when selectedNoun is set, and the start child otherwise.
 * onPause clears the search and removes the shown child, and clearSearch removes the results child
 * only when it is the last fragment the child manager holds.
 */
package app.game;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drarofen.articuli.tentato.R;

import java.util.List;

import focus.SearchFocusListener;
import model.Noun;
import text.SearchTextWatcher;
import util.AnalyticsHelper;

public class SearchFragment extends Fragment {

    public static final int DEFAULT_INT = 0;

    public AnalyticsHelper analytics;

    public FragmentManager fragmentManager;
    public TextInputLayout searchInputLayout;
    public TextInputEditText searchInput;
    public MaterialButton clearButton;

    public SearchStartFragment wordListFragment;
    public SearchSelectedNounFragment selectedNounFragment;
    public SearchNounListFragment resultsFragment;
    /**
     * The child added by the last onResume; it is null after onPause or after the view is
     * destroyed.
     */
    public Fragment currentFragment;

    /**
     * Kept across view rebuilds; when it is set, onResume shows it in the selected-noun child.
     */
    public @Nullable Noun selectedNoun;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = new AnalyticsHelper(requireContext());
        // Child manager used for every content transaction in this fragment.
        fragmentManager = getChildFragmentManager();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        if (container == null) {
            return null;
        }

        View rootView = inflater.inflate(R.layout.search, container, false);

        // Children are recreated on every view build. Only selectedNoun outlives the view and decides
        // which child shows next.
        wordListFragment = new SearchStartFragment();
        wordListFragment.host = new SearchHost(this);

        selectedNounFragment = new SearchSelectedNounFragment();
        selectedNounFragment.host = new SearchHost(this);

        resultsFragment = new SearchNounListFragment();
        resultsFragment.host = new SearchHost(this);

        clearButton = rootView.findViewById(R.id.noun_starts_with_cancel);
        // The clear button and the end icon start hidden, and clearSearch hides them again.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new SearchClickListener(this, 0));

        searchInput = rootView.findViewById(R.id.noun_starts_with);
        // Focus and text-change events go to listeners built with code 2 and this fragment.
        searchInput.setOnFocusChangeListener(new SearchFocusListener(2, this));
        searchInput.addTextChangedListener(new SearchTextWatcher(2, this));

        searchInputLayout = rootView.findViewById(R.id.noun_starts_with_layout);
        searchInputLayout.setEndIconVisible(false);
        searchInputLayout.setEndIconOnClickListener(new SearchClickListener(this, 1));

        return rootView;
    }

    @Override
    public final void onResume() {
        mCalled = true;

        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before the content child is chosen.
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

        if (selectedNoun != null) {
            selectedNounFragment.setNoun(selectedNoun);
            currentFragment = selectedNounFragment;
        } else {
            currentFragment = wordListFragment;
        }

        FragmentManager childFragmentManager = fragmentManager;
        BackStackRecord transaction = new BackStackRecord(childFragmentManager);
        // The fragment is added, not replaced. onPause removes currentFragment, so repeated showing does
        // not stack copies.
        transaction.doAddOp(R.id.search_content, currentFragment, null, 1);
        transaction.commitInternal(false);

        // Drops focus from the field so the screen resumes with nothing focused.
        if (searchInput.hasFocus()) searchInput.clearFocus();
    }

    public final void clearSearch() {
        // Only the results child is removed here; the start and selected-noun children stay until
        // onPause.
        if (isResultsOnTop()) {
            FragmentManager childFragmentManager = fragmentManager;
            BackStackRecord transaction = new BackStackRecord(childFragmentManager);
            transaction.remove(resultsFragment);
            transaction.commitInternal(false);
        }

        searchInput.setText("");
        searchInput.clearFocus();
        searchInputLayout.setEndIconVisible(false);
        clearButton.setVisibility(View.GONE);

        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    @Override
    public final void onPause() {
        // Clearing runs first, so a results child on top is removed before the current child is
        // removed.
        clearSearch();

        if (currentFragment != null) {
            FragmentManager childFragmentManager = fragmentManager;
            BackStackRecord transaction = new BackStackRecord(childFragmentManager);
            transaction.remove(currentFragment);
            transaction.commitInternal(false);

            currentFragment = null;
        }
        mCalled = true;
    }

    /**
     * True only when the child manager holds at least one fragment and its last one is
     * resultsFragment; an empty list gives false.
     */
    public final boolean isResultsOnTop() {
        List<Fragment> list = fragmentManager.mFragmentStore.getFragments();

        if (list.isEmpty()) return false;

        return list.get(list.size() - 1) == resultsFragment;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores 1 for the start child and 2 for the selected-noun child; with any other child, or
        // none, no key is written.
        if (currentFragment == wordListFragment) {
            outState.putInt("ContentView", 1);
        } else if (currentFragment == selectedNounFragment) {
            outState.putInt("ContentView", 2);
        }
    }

    @Override
    public final void onDestroyView() {
        // Drops the child references; the next onCreateView creates new children.
        wordListFragment = null;
        selectedNounFragment = null;
        resultsFragment = null;
        currentFragment = null;
        mCalled = true;
    }
}
