package androidx.fragment.app;

/**
 * Stand-in for AndroidX's FragmentController: b() returns the activity's fragment manager.
 */
public class FragmentController {
    public final FragmentManager manager;

    public FragmentController(FragmentManager manager) {
        this.manager = manager;
    }

    public final FragmentManager b() {
        return manager;
    }
}
