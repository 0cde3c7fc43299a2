package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's Fragment under the short member names the app calls. Its manager runs
 * the lifecycle: u on first add, v and onViewCreated when it gets a container, A and z with the
 * host's resume and pause, w when its view is removed.
 */
public class Fragment {
    // mCalled: overriders of A, z and w set it
    public boolean C;
    // the fragment's view, set from v
    public View E;
    // the tag it was added with
    public String x;
    public FragmentManager manager;
    public FragmentManager childManager;
    public int containerId;
    public boolean created;
    public boolean resumed;

    // onCreate
    public void u(Bundle savedInstanceState) {
        C = true;
    }

    // onCreateView
    public View v(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onViewCreated(View view) {
    }

    // Added with no container: dialog fragments show their dialog here.
    public void onShowWithoutContainer() {
    }

    // onResume
    public void A() {
        C = true;
    }

    // onPause
    public void z() {
        C = true;
    }

    // onDestroyView
    public void w() {
        C = true;
    }

    // onSaveInstanceState
    public void B(Bundle outState) {
    }

    // getActivity
    public final FragmentActivity h() {
        return manager == null ? null : manager.activity;
    }

    // requireActivity
    public final FragmentActivity J() {
        FragmentActivity activity = h();
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    // requireContext
    public final Context K() {
        return J();
    }

    // getResources
    public final Resources n() {
        return J().getResources();
    }

    // getChildFragmentManager
    public final FragmentManager l() {
        if (childManager == null) childManager = new FragmentManager(J(), this);
        return childManager;
    }

    // startActivity
    public final void P(Intent intent) {
        J().startActivity(intent);
    }
}
