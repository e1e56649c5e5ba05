/*
 * Carries a lazy item's index through a parcel. writeToParcel writes only the index and
 * LazyKeyCreator reads that one int back, so the two must change together. Two keys are equal
 * exactly when their indices match, and hashCode is the index itself.
 */
package app.lazy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable key holding an item index.
 */
public final class DefaultLazyKey implements Parcelable {

    public static final Parcelable.Creator<DefaultLazyKey> CREATOR = new LazyKeyCreator();
    public final int index;

    public DefaultLazyKey(int index) {
        this.index = index;
    }

    @Override
    public final int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
    }

    @Override
    public final String toString() {
        return "DefaultLazyKey(index=" + this.index + ')';
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DefaultLazyKey)) {
            return false;
        } else {
            DefaultLazyKey key = (DefaultLazyKey) other;
            return this.index == key.index;
        }
    }
}
