package androidx.fragment.app;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX's BackStackRecord, the fragment transaction: it collects add, remove and
 * replace operations and runs them on its manager when committed with d.
 */
public class BackStackRecord {
    public final FragmentManager manager;
    // enter, exit, pop enter and pop exit animators; views added by this transaction run the enter one
    public int b, c, d, e;
    public final ArrayList<Runnable> ops = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    // opcmd 1 is add, the only command the app passes
    public final void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        ops.add(() -> manager.add(fragment, containerViewId, tag, b));
    }

    // remove
    public final void i(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
    }

    // replace
    public final void j(int containerViewId, Fragment fragment) {
        ops.add(() -> manager.replace(containerViewId, fragment, b));
    }

    // commit; the operations run now
    public final int d(boolean allowStateLoss) {
        for (Runnable op : ops) op.run();
        ops.clear();
        return -1;
    }
}
