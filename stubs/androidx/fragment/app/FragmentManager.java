/*
 * Unlike AndroidX, where a committed transaction is only scheduled to run later, add, remove and
 * replace take effect at once, so views and lifecycle calls are done before they return.
 */
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.animation.Animator;
import android.animation.AnimatorInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX's FragmentManager: keeps the added fragments in order, puts their
 * views into their containers and passes the host's resume and pause on to them. Transactions run
 * when committed.
 */
public class FragmentManager {
    public final FragmentActivity activity;
    // the fragment whose children this manager holds, null for the activity's own
    public final Fragment parent;
    public final FragmentStore mFragmentStore = new FragmentStore();
    public boolean resumed;

    public FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    /** The added fragments, oldest first. */
    public static final class FragmentStore {
        public final ArrayList<Fragment> added = new ArrayList<>();

        public List<Fragment> getFragments() {
            return new ArrayList<>(added);
        }
    }

    public final void add(Fragment fragment, int containerId, String tag, int enterAnimator) {
        fragment.manager = this;
        if (tag != null) fragment.mTag = tag;
        fragment.containerId = containerId;
        mFragmentStore.added.add(fragment);
        if (!fragment.created) {
            fragment.created = true;
            fragment.onCreate(null);
        }
        if (containerId == 0) {
            fragment.onShowWithoutContainer();
        } else {
            ViewGroup container = parent == null ? activity.findViewById(containerId) : parent.mView.findViewById(containerId);
            View view = fragment.onCreateView(LayoutInflater.from(activity), container);
            if (view != null) {
                fragment.mView = view;
                container.addView(view);
                fragment.onViewCreated(view);
                if (enterAnimator != 0) {
                    Animator animator = AnimatorInflater.loadAnimator(activity, enterAnimator);
                    animator.setTarget(view);
                    animator.start();
                }
            }
        }
        if (resumed) resume(fragment);
    }

    /**
     * Unlike AndroidX, removal here only pauses the fragment and destroys its view; onDestroy and
     * onDetach are not called.
     */
    public final void remove(Fragment fragment) {
        if (!mFragmentStore.added.remove(fragment)) return;
        if (fragment.resumed) pause(fragment);
        if (fragment.mView != null) {
            ((ViewGroup) fragment.mView.getParent()).removeView(fragment.mView);
            fragment.onDestroyView();
            fragment.mView = null;
        }
    }

    public final void replace(int containerId, Fragment fragment, int enterAnimator) {
        for (Fragment added : mFragmentStore.getFragments()) {
            if (added.containerId == containerId) remove(added);
        }
        add(fragment, containerId, null, enterAnimator);
    }

    static void resume(Fragment fragment) {
        fragment.resumed = true;
        fragment.onResume();
        if (fragment.childManager != null) fragment.childManager.dispatchResume();
    }

    static void pause(Fragment fragment) {
        if (fragment.childManager != null) fragment.childManager.dispatchPause();
        fragment.resumed = false;
        fragment.onPause();
    }

    public final void dispatchResume() {
        resumed = true;
        for (Fragment fragment : mFragmentStore.getFragments()) {
            if (!fragment.resumed) resume(fragment);
        }
    }

    public final void dispatchPause() {
        resumed = false;
        for (Fragment fragment : mFragmentStore.getFragments()) {
            if (fragment.resumed) pause(fragment);
        }
    }

    public final void dispatchSave(Bundle outState) {
        for (Fragment fragment : mFragmentStore.added) {
            fragment.onSaveInstanceState(outState);
        }
    }
}
