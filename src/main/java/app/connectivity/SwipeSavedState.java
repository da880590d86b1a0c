/*
 * View saved state that adds a single refreshing flag to the superclass state. The flag is written
 * as one byte after that state and read back in the same order.
 */
package app.connectivity;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import parcel.ParcelableCreator;

/* Saved view state holding a refreshing flag. */
public final class SwipeSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SwipeSavedState> CREATOR = new ParcelableCreator(4);

    public final boolean refreshing;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The flag is written as 1 for true and 0 for false. The reader treats any nonzero byte as
        // true, so it must read after super exactly as written here.
        out.writeByte(this.refreshing ? (byte) 1 : (byte) 0);
    }

    public SwipeSavedState(Parcel in) {
        super(in);
        this.refreshing = in.readByte() != 0;
    }

    public SwipeSavedState(Parcelable parcelable, boolean refreshing) {
        super(parcelable);
        this.refreshing = refreshing;
    }
}
