/*
 * Pins an item while anyone holds it. On the step from 0 to 1, acquire pins itself in owner and
 * acquires the item in childLink, remembering it in parentLink. On reaching 0, release unpins
 * itself and releases that remembered item. Each acquire must be matched by exactly one release.
 */
package app.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * Reference-counted entry of a {@link LazyLayoutPinnedItemList}; while referenced it
 * stays in the owner's list and holds a reference on the linked item.
 */
public final class RefCountedItem implements LazyLayoutPinnedItemList.PinnedItem {
    public final Object key;
    public final LazyLayoutPinnedItemList owner;
    public final MutableIntState index;
    public final MutableIntState refCount;
    public final MutableState parentLink;
    public final MutableState childLink;

    public RefCountedItem(Object key, LazyLayoutPinnedItemList owner) {
        this.key = key;
        this.owner = owner;
        // Starts at -1, which is what getIndex returns.
        this.index = SnapshotIntStateKt.mutableIntStateOf(-1);
        this.refCount = SnapshotIntStateKt.mutableIntStateOf(0);
        this.parentLink = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.childLink = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final int getIndex() {
        return this.index.getIntValue();
    }

    public final void release() {
        MutableIntState count = this.refCount;
        // Releasing at count 0 throws, for example on a second release after a single acquire.
        if (count.getIntValue() <= 0) {
            throw new IllegalStateException("Release should only be called once");
        } else {
            count.setIntValue(count.getIntValue() - 1);
            if (count.getIntValue() == 0) {
                this.owner.release$foundation_release(this);
                // parentLink holds the item acquired from childLink on the first acquire;
                // releasing it here undoes that acquire, and clearing the link stops a second
                // release of it.
                MutableState link = this.parentLink;
                RefCountedItem parent = (RefCountedItem)link.getValue();
                if (parent != null) {
                    parent.release();
                }

                link.setValue(null);
            }
        }
    }



    /**
     * For example, with childLink set to B, calling A.acquire() twice leaves A at 2 and B at 1,
     * and the second A.release() unpins A and drops B to 0.
     */
    public final RefCountedItem acquire() {
        MutableIntState count = this.refCount;
        if (count.getIntValue() == 0) {
            this.owner.pin$foundation_release(this);
            RefCountedItem child = (RefCountedItem)this.childLink.getValue();
            if (child != null) {
                child.acquire();
            } else {
                child = null;
            }

            // Stored even when null, so release knows whether there is a linked item to let go.
            this.parentLink.setValue(child);
        }

        count = this.refCount;
        count.setIntValue(count.getIntValue() + 1);
        return this;
    }
}
