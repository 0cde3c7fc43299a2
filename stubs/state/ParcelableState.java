package state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

// Stands in for androidx.customview.view.AbsSavedState: a saved state that carries its parent's state.
public abstract class ParcelableState extends AbsSavedState {
    public final Parcelable superState;

    public ParcelableState(Parcel source, ClassLoader loader) {
        super(source, loader);
        superState = getSuperState();
    }

    public ParcelableState(Parcelable superState) {
        super(superState);
        this.superState = superState;
    }
}
