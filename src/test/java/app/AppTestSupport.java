/*
 * Builds MainActivity through its full create, start and resume cycle and then drains the main
 * looper, so work the screen posts has run before a test asserts. idle runs only the tasks due
 * now; idleFor also moves the clock forward to release delayed ones.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarofen.articuli.common.activity.MainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app's screens as Android does and runs the work they post.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Taps a bottom navigation tab. */
    public static void tab(MainActivity activity, int tabId) {
        // performClick goes through the tab's own click listener, as a tap would.
        activity.findViewById(tabId).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
