/*
 * Carries the behavior's state int through a Parcel along with the parent saved state.
 */
package app.sidesheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

import parcel.IndexedCreator;

import state.ParcelableState;

public final class SavedState extends ParcelableState {
    public static final Parcelable.Creator<SavedState> CREATOR =
            new IndexedCreator(10);
    public final int state;

    public SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The int is written after superState, so it is read only after the superclass constructor
        // has run.
        state = source.readInt();
    }

    public SavedState(AbsSavedState superState, SideSheetBehavior behavior) {
        super(superState);
        state = behavior.state;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
        out.writeInt(state);
    }
}
