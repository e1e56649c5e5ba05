package app.lazy;

import w1.c1_2;
import w1.f1_2;

/**
 * Reference-counted entry of a {@link RefCountedItemList}; while referenced it
 * stays in the owner's list and holds a reference on the linked item.
 */
public final class RefCountedItem {
    public final Object key;
    public final RefCountedItemList owner;
    public final c1_2 index;
    public final c1_2 refCount;
    public final f1_2 parentLink;
    public final f1_2 childLink;

    public RefCountedItem(Object key, RefCountedItemList owner) {
        this.key = key;
        this.owner = owner;
        this.index = new c1_2(-1);
        this.refCount = new c1_2(0);
        this.parentLink = w1.w_2.v(null);
        this.childLink = w1.w_2.v(null);
    }


    /**
     * Throws when the count is already 0. On the last release the item leaves the owner's list and
     * releases the item it took in acquire.
     */
    public final void release() {
        c1_2 count = this.refCount;
        if (count.e() <= 0) {
            throw new IllegalStateException("Release should only be called once");
        } else {
            count.g(count.e() - 1);
            if (count.e() == 0) {
                this.owner.items.remove(this);
                f1_2 link = this.parentLink;
                RefCountedItem parent = (RefCountedItem)link.getValue();
                if (parent != null) {
                    parent.release();
                }

                // Cleared so a later acquire stores a fresh reference and a repeated release
                // cannot release the parent twice.
                link.setValue(null);
            }
        }
    }



    /**
     * Only the 0 to 1 transition adds the item to the owner's list and acquires childLink's item.
     * That item is stored in parentLink so release can give it back.
     */
    public final RefCountedItem acquire() {
        c1_2 count = this.refCount;
        if (count.e() == 0) {
            this.owner.items.add(this);
            RefCountedItem child = (RefCountedItem)this.childLink.getValue();
            if (child != null) {
                child.acquire();
            } else {
                child = null;
            }

            this.parentLink.setValue(child);
        }

        count = this.refCount;
        count.g(count.e() + 1);
        return this;
    }
}
