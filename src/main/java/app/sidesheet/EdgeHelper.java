/*
 * Computes the side sheet's edge-dependent geometry from the behavior's fields. This covers the
 * two rest offsets, how far a position lies between them, and the tests DragCallback runs when a
 * drag is released. Each method has one branch for edge 0 and one branch shared by every other
 * value.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import sheet.SheetHelper;

public final class EdgeHelper extends SheetHelper {
    // 0 anchors the sheet to the left edge, any other value to the right edge
    public final int edge;
    public final SideSheetBehavior behavior;

    public EdgeHelper(SideSheetBehavior behavior, int edge) {
        this.edge = edge;
        this.behavior = behavior;
    }

    /**
     * Maps a position to its share of the way from getMinOffset() to getMaxOffset(). Example on
     * the right edge with a minimum of 1000 and a maximum of 680: a position of 840 gives 160 /
     * 320, which is 0.5.
     */
    public final float calculateFraction(int distanceToFinalPosition) {
        switch (edge) {
            case 0 -> {
                float calculationOffset = getMinOffset();
                return (distanceToFinalPosition - calculationOffset) / ((float) getMaxOffset() - calculationOffset);
            }
            default -> {
                float calculationOffset = getMinOffset();
                return (calculationOffset - (float) distanceToFinalPosition) / (calculationOffset - getMaxOffset());
            }
        }
    }

    public final int getMaxOffset() {
        return switch (edge) {
            case 0 -> Math.max(0, behavior.n + behavior.o);
            // The result is floored at 0, so this offset is never negative.
            default -> Math.max(0, getMinOffset() - behavior.l - behavior.o);
        };
    }

    public final int getMinOffset() {
        return switch (edge) {
            case 0 -> -behavior.l - behavior.o;
            default -> behavior.m;
        };
    }

    public final boolean isDraggingOutward(float velocity) {
        return switch (edge) {
            case 0 -> velocity > 0.0f;
            default -> velocity < 0.0f;
        };
    }

    public final boolean shouldHide(View child) {
        return switch (edge) {
            // Edge 0 compares the sheet's right edge with half the span between the offsets. Other
            // edges compare its left edge with the offsets' midpoint.
            case 0 -> child.getRight() < (getMaxOffset() - getMinOffset()) / 2;
            default -> child.getLeft() > (getMaxOffset() + getMinOffset()) / 2;
        };
    }

    public final boolean isFlingFast(float xVelocity, float yVelocity) {
        return switch (edge) {
            case 0 ->
                    Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500;
            default ->
                    Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500;
        };
    }

    public final boolean isPastSettleThreshold(View child, float velocity) {
        return switch (edge) {
            // Projects the position forward by velocity times hideFriction, using the left edge
            // for edge 0 and the right edge otherwise.
            case 0 ->
                    Math.abs((((float) child.getLeft())) + (velocity * behavior.hideFriction)) > 0.5f;
            default ->
                    Math.abs((((float) child.getRight())) + (velocity * behavior.hideFriction)) > 0.5f;
        };
    }
}
