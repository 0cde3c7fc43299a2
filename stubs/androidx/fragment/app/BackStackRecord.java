package androidx.fragment.app;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX's BackStackRecord, the fragment transaction: it collects add, remove and
 * replace operations and runs them on its manager when committed.
 */
public class BackStackRecord {
    public final FragmentManager manager;
    // enter, exit, pop enter and pop exit animators; views added by this transaction run the enter one
    public int mEnterAnim, mExitAnim, mPopEnterAnim, mPopExitAnim;
    public final ArrayList<Runnable> ops = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    // opcmd 1 is add, the only command the app passes
    public final void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        ops.add(() -> manager.add(fragment, containerViewId, tag, mEnterAnim));
    }

    public final void remove(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
    }

    public final void replace(int containerViewId, Fragment fragment) {
        ops.add(() -> manager.replace(containerViewId, fragment, mEnterAnim));
    }

    // commit; the operations run now
    public final int commitInternal(boolean allowStateLoss) {
        for (Runnable op : ops) op.run();
        ops.clear();
        return -1;
    }
}
