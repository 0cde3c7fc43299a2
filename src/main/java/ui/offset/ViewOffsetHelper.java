package ui.offset;

import android.view.View;

/**
 * Utility helper for moving a {@link View} around using
 * {@link View#offsetLeftAndRight(int)} and {@link View#offsetTopAndBottom(int)}.
 * <p>
 * Also the setting of absolute offsets (similar to translationX/Y), rather than additive
 * offsets.
 */
public final class ViewOffsetHelper
{
    public final View view;
    public int       initialTop, initialLeft;
    public int       targetTop;

    public ViewOffsetHelper(final View v)
    {
        view = v;
    }

    public final void applyOffsets()
    {
        // Makes the move absolute: e.g. top 110, initialTop 100, targetTop 30 gives offset 30 - 10
        // = 20, so the top ends at 130.
        final int currentOffset = view.getTop() - initialTop;
        final int offset = targetTop - currentOffset;

        view.offsetTopAndBottom(offset);
        // Horizontally the view always returns to initialLeft.
        view.offsetLeftAndRight(0 - (view.getLeft() - initialLeft));
    }
}
