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
 * Stand-in for AndroidX's FragmentManager: keeps the added fragments in order (c.f()), puts their
 * views into their containers and passes the host's resume and pause on to them. Transactions run
 * when committed.
 */
public class FragmentManager {
    public final FragmentActivity activity;
    // the fragment whose children this manager holds, null for the activity's own
    public final Fragment parent;
    public final Store c = new Store();
    public boolean resumed;

    public FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    /** The added fragments, oldest first. */
    public static final class Store {
        public final ArrayList<Fragment> added = new ArrayList<>();

        public List<Fragment> f() {
            return new ArrayList<>(added);
        }
    }

    public final void add(Fragment fragment, int containerId, String tag, int enterAnimator) {
        fragment.manager = this;
        if (tag != null) fragment.x = tag;
        fragment.containerId = containerId;
        c.added.add(fragment);
        if (!fragment.created) {
            fragment.created = true;
            fragment.u(null);
        }
        if (containerId == 0) {
            fragment.onShowWithoutContainer();
        } else {
            ViewGroup container = parent == null ? activity.findViewById(containerId) : parent.E.findViewById(containerId);
            View view = fragment.v(LayoutInflater.from(activity), container);
            if (view != null) {
                fragment.E = view;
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

    public final void remove(Fragment fragment) {
        if (!c.added.remove(fragment)) return;
        if (fragment.resumed) pause(fragment);
        if (fragment.E != null) {
            ((ViewGroup) fragment.E.getParent()).removeView(fragment.E);
            fragment.w();
            fragment.E = null;
        }
    }

    public final void replace(int containerId, Fragment fragment, int enterAnimator) {
        for (Fragment added : c.f()) {
            if (added.containerId == containerId) remove(added);
        }
        add(fragment, containerId, null, enterAnimator);
    }

    static void resume(Fragment fragment) {
        fragment.resumed = true;
        fragment.A();
        if (fragment.childManager != null) fragment.childManager.dispatchResume();
    }

    static void pause(Fragment fragment) {
        if (fragment.childManager != null) fragment.childManager.dispatchPause();
        fragment.resumed = false;
        fragment.z();
    }

    public final void dispatchResume() {
        resumed = true;
        for (Fragment fragment : c.f()) {
            if (!fragment.resumed) resume(fragment);
        }
    }

    public final void dispatchPause() {
        resumed = false;
        for (Fragment fragment : c.f()) {
            if (fragment.resumed) pause(fragment);
        }
    }

    public final void dispatchSave(Bundle outState) {
        for (Fragment fragment : c.added) {
            fragment.B(outState);
        }
    }
}
