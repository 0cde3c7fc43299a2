package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.sidesheet.SavedState;

// Stands in for the library's shared Parcelable creator that picks the class by index.
// Only index 10 (app.sidesheet.SavedState) is used.
public final class IndexedCreator implements Parcelable.ClassLoaderCreator {
    public final int index;

    public IndexedCreator(int index) {
        this.index = index;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return new SavedState(source, loader);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return new SavedState(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new SavedState[size];
    }
}
