/*
 * Reads back the single int that DefaultLazyKey.writeToParcel writes; newArray returns an array of
 * nulls of the requested length.
 */
package app.lazy;

import android.os.Parcel;
import android.os.Parcelable;

/** CREATOR for DefaultLazyKey. */
public final class LazyKeyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DefaultLazyKey(parcel.readInt());
    }

    @Override
    public final Object[] newArray(int size) {
        return new DefaultLazyKey[size];
    }
}
