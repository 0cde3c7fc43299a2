package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's Fragment with the members the app calls. Its manager runs the lifecycle:
 * onCreate on first add, onCreateView and onViewCreated when it gets a container, onResume and
 * onPause with the host's resume and pause, onDestroyView when its view is removed.
 */
public class Fragment {
    // overriders of onResume, onPause and onDestroyView set it
    public boolean mCalled;
    // the fragment's view, set from onCreateView
    public View mView;
    // the tag it was added with
    public String mTag;
    public FragmentManager manager;
    public FragmentManager childManager;
    public int containerId;
    public boolean created;
    public boolean resumed;

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onViewCreated(View view) {
    }

    // Added with no container: dialog fragments show their dialog here.
    public void onShowWithoutContainer() {
    }

    public void onResume() {
        mCalled = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public final FragmentActivity getActivity() {
        return manager == null ? null : manager.activity;
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireActivity().getResources();
    }

    public final FragmentManager getChildFragmentManager() {
        if (childManager == null) childManager = new FragmentManager(requireActivity(), this);
        return childManager;
    }

    public final void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }
}
