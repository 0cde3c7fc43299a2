/*
 * Tests a side sheet behaviour inside a coordinator layout built in a bare activity, with a
 * full-size sibling and a 200-pixel-wide sheet on the end edge. The sheet is driven by
 * accessibility actions, synthetic touch drags and direct calls. attach rebuilds the whole
 * hierarchy on each call and stores parent, sheet and sibling in fields, which drag and the
 * asserts then use. edgeRules instead checks the edge helpers and the release callback on an
 * unattached behaviour whose fields are set by hand.
 */
package app.sidesheet;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.AppTestSupport;

import com.google.android.material.sidesheet.SideSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideSheetTest {
    CoordinatorLayout parent;
    View sheet, sibling;

    SideSheetBehavior<View> attach(SparseArray<Parcelable> state) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new CoordinatorLayout(a);
        // The ids 1 and 2 let saveHierarchyState and restoreHierarchyState match each view's saved
        // state; layout params of -1 are MATCH_PARENT.
        parent.setId(1);
        sibling = new View(a);
        parent.addView(sibling, new CoordinatorLayout.LayoutParams(-1, -1));
        sheet = new View(a);
        sheet.setId(2);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(200, -1);
        lp.gravity = Gravity.END;
        SideSheetBehavior<View> b = new SideSheetBehavior<>();
        lp.behavior = b;
        parent.addView(sheet, lp);
        b.setCoplanarSiblingView(sibling);
        // State is restored before setContentView, so the first layout already uses the restored
        // sheet state.
        if (state != null) parent.restoreHierarchyState(state);
        a.setContentView(parent);
        AppTestSupport.idle();
        return b;
    }

    void drag(int... xs) {
        long t = 0;
        for (int i = 0; i < xs.length; i++, t += 100) {
            // One event per x, 100 ms apart at y 50: the first is DOWN, the last UP and the rest
            // MOVE; drag(a, b, c, d, e) gives DOWN, MOVE, MOVE, MOVE, UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            parent.dispatchTouchEvent(MotionEvent.obtain(0, t, action, xs[i], 50, 0));
        }
    }

    // Side sheet: drag, settle, sibling margin, accessibility actions, save and restore.
    @Test
    public void sheetDragsSettlesAndKeepsState() {
        SideSheetBehavior<View> b = attach(null);
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) sibling.getLayoutParams();
        int w = parent.getWidth();
        // At first the sheet sits fully off-screen, with its left edge at the parent's width.
        assertEquals(w, sheet.getLeft());
        assertTrue(sheet.createAccessibilityNodeInfo().getActionList().contains(AccessibilityAction.ACTION_EXPAND));
        sheet.performAccessibilityAction(AccessibilityAction.ACTION_EXPAND.getId(), null);
        // The expand action leads to state 3, moves the sheet in by its 200 pixels and sets the
        // sibling's right margin to 200.
        assertEquals(3, b.state);
        assertEquals(w - 200, sheet.getLeft());
        assertEquals(200, mp.rightMargin);
        // A drag of 30 pixels toward the edge is not enough, so the sheet settles back to
        // expanded.
        drag(w - 150, w - 140, w - 130, w - 120, w - 120);
        assertEquals(3, b.state);
        assertEquals(w - 200, sheet.getLeft());
        // A drag of 130 pixels ends in state 5, the same state the dismiss action leads to. Right
        // after release the margin is 70, and after 500 ms of idling it is 0.
        drag(w - 150, w - 100, w - 50, w - 20, w - 20);
        assertEquals(5, b.state);
        assertEquals(w, sheet.getLeft());
        assertEquals(70, mp.rightMargin);
        AppTestSupport.idleFor(500);
        assertEquals(0, mp.rightMargin);
        b.setState(3);
        // The finger first goes out to w-10 and then comes back to w-40 before lifting; the sheet
        // ends expanded, so the farthest point reached does not decide the result.
        drag(w - 150, w - 30, w - 10, w - 20, w - 30, w - 40, w - 40);
        assertEquals(3, b.state);
        SparseArray saved = new SparseArray<>();
        parent.saveHierarchyState(saved);
        Parcel p = Parcel.obtain();
        // The saved state passes through a Parcel and is read back before attach rebuilds
        // everything; the restored sheet comes back expanded, and dismiss then hides it.
        p.writeSparseArray(saved);
        p.setDataPosition(0);
        b = attach(p.readSparseArray(getClass().getClassLoader()));
        assertEquals(w - 200, sheet.getLeft());
        sheet.performAccessibilityAction(AccessibilityAction.ACTION_DISMISS.getId(), null);
        assertEquals(5, b.state);
    }

    int release(SideSheetBehavior<View> b, View v, int left, float xv, float yv) {
        // Lays v out 300 wide at the given left, calls the release callback with the velocities,
        // and returns the state it settled on.
        v.layout(left, 0, left + 300, 10);
        b.callback.onReleased(v, xv, yv);
        return b.state;
    }

    // EdgeHelper's rules for both edges and the settle choice in DragCallback.onReleased.
    @Test
    public void edgeRules() {
        SideSheetBehavior<View> b = new SideSheetBehavior<>();
        // With l at 300 and m at 1080, the left helper's offsets run from -300 to 0 and the right
        // one's from 1080 down to 780, so a left of -150 or 930 gives the fraction 0.5.
        b.l = 300;
        b.m = 1080;
        EdgeHelper left = b.a = new EdgeHelper(b, 0), right = new EdgeHelper(b, 1);
        assertEquals(-300, left.getMinOffset());
        assertEquals(0, left.getMaxOffset());
        assertEquals(0.5f, left.calculateFraction(-150), 0);
        assertEquals(1080, right.getMinOffset());
        assertEquals(780, right.getMaxOffset());
        assertEquals(0.5f, right.calculateFraction(930), 0);
        assertTrue(left.isDraggingOutward(1) && right.isDraggingOutward(-1));
        assertFalse(left.isDraggingOutward(-1) || right.isDraggingOutward(1));
        // A horizontal speed of 600 is fast in each helper's own direction, 400 is not, and 600
        // with a vertical speed of 700 is not fast either.
        assertTrue(left.isFlingFast(-600, 100) && right.isFlingFast(600, -100));
        assertFalse(left.isFlingFast(400, 0) || right.isFlingFast(600, 700));
        View v = new View(Robolectric.buildActivity(Activity.class).get());
        // With a right-edge sheet, a left of 950 means hide, while 900 does not.
        v.layout(950, 0, 1250, 10);
        assertTrue(right.shouldHide(v));
        v.layout(900, 0, 1200, 10);
        assertFalse(right.shouldHide(v));
        // Through the left helper, starting at -100: no speed gives 3, +600 gives 3 and -600 gives
        // 5. At -200 with no speed the result is 5. At 0, an x speed of 4 gives 3, and -4 with a y
        // speed of 1 gives 5.
        assertEquals(3, release(b, v, -100, 0, 0));
        assertEquals(3, release(b, v, -100, 600, 0));
        assertEquals(5, release(b, v, -100, -600, 0));
        assertEquals(5, release(b, v, -200, 0, 0));
        assertEquals(3, release(b, v, 0, 4, 0));
        assertEquals(5, release(b, v, 0, -4, 1));
        b.m = 200;
        // With m at 200, the right helper's max offset comes out as 0.
        assertEquals(0, right.getMaxOffset());
    }
}
