package app.persistent;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public final class PersistentListIterator extends IndexedIterator {
    public final PersistentListBuilder list;

    public int lastReturned;

    public TrieIterator trieIterator;

    public int modCount;

    public PersistentListIterator(PersistentListBuilder vector, int index) {
        super(index, vector.size);
        this.list = vector;
        // Snapshot of the builder's modCount; any change made outside this iterator makes the next
        // call throw.
        this.modCount = vector.getModCount();
        this.lastReturned = -1;
        resetPath();
    }

    public final void checkForComodification() {
        if (this.modCount != this.list.getModCount()) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final void add(Object element) {
        checkForComodification();
        PersistentListBuilder persistentListBuilder = this.list;
        int i = this.index;
        // Inserts at the cursor and then advances past the new element, so next() is unaffected
        // and previous() returns the inserted element.
        persistentListBuilder.add(i, element);
        this.index++;
        this.size = this.list.getSize();
        // Resyncs the snapshot so this iterator's own change does not count as concurrent.
        this.modCount = this.list.getModCount();
        // Clears lastReturned so remove or set right after add throws IllegalStateException.
        this.lastReturned = -1;
        // The path caches node arrays read before the write, so it has to be rebuilt.
        resetPath();
    }

    public final void resetPath() {
        Object[] arr = this.list.root;
        if (arr == null) {
            // With no root, every element lives in the tail and is read straight from tail by
            // index.
            this.trieIterator = null;
            return;
        }
        // This is the same tail start as in TailIterator. For example, size 33 gives 32.
        int tailOffset = (this.list.size - 1) & -32;
        int rootSize = this.index;
        if (rootSize > tailOffset) {
            rootSize = tailOffset;
        }
        // Each level consumes 5 bits of shift. For example, shift 5 gives height 2.
        int height = (this.list.shift / 5) + 1;
        TrieIterator trieIterator = this.trieIterator;
        if (trieIterator == null) {
            this.trieIterator = new TrieIterator(arr, rootSize, tailOffset, height);
            return;
        }
        // Reposition the existing trie iterator on the current root, growing its path if needed.
        trieIterator.index = rootSize;
        trieIterator.tailOffset = tailOffset;
        trieIterator.height = height;
        if (trieIterator.path.length < height) {
            trieIterator.path = new Object[height];
        }
        Object[] path = trieIterator.path;
        int edge = 0;
        path[0] = arr;
        if (rootSize == tailOffset) {
            // A cursor exactly at the tail offset sits at the trie's end, so the path is filled
            // for the last leaf element (rootSize - 1) and marked as the right edge.
            edge = 1;
        }
        trieIterator.isInRightEdge = edge != 0;
        trieIterator.fillPath(rootSize - edge, 1);
    }

    @Override
    public final Object next() {
        checkForComodification();
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.lastReturned = this.index;
        if (this.trieIterator == null) {
            Object[] objArr = this.list.tail;
            int i = this.index;
            this.index = i + 1;
            return objArr[i];
        }
        if (this.trieIterator.hasNext()) {
            this.index++;
            return this.trieIterator.next();
        }
        Object[] objArr2 = this.list.tail;
        int i2 = this.index;
        this.index = i2 + 1;
        return objArr2[i2 - this.trieIterator.tailOffset];
    }

    @Override
    public final Object previous() {
        checkForComodification();
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        this.lastReturned = this.index - 1;
        if (this.trieIterator == null) {
            Object[] objArr = this.list.tail;
            int i = this.index - 1;
            this.index = i;
            return objArr[i];
        }
        if (this.index > this.trieIterator.tailOffset) {
            Object[] objArr2 = this.list.tail;
            int i2 = this.index - 1;
            this.index = i2;
            return objArr2[i2 - this.trieIterator.tailOffset];
        }
        this.index--;
        return this.trieIterator.previous();
    }

    @Override
    public final void remove() {
        checkForComodification();
        // Valid only after next or previous with no add or remove since.
        if (!(this.lastReturned != -1)) {
            throw new IllegalStateException();
        }
        this.list.removeAt(this.lastReturned);
        // After next, the removed slot was behind the cursor, so the cursor steps back onto it.
        // After previous, the cursor already sits there.
        if (this.lastReturned < this.index) {
            this.index = this.lastReturned;
        }
        this.size = this.list.getSize();
        this.modCount = this.list.getModCount();
        this.lastReturned = -1;
        resetPath();
    }

    @Override
    public final void set(Object element) {
        checkForComodification();
        if (!(this.lastReturned != -1)) {
            throw new IllegalStateException();
        }
        this.list.set(this.lastReturned, element);
        // set does not change size, but the modCount snapshot still needs to follow the builder.
        this.modCount = this.list.getModCount();
        resetPath();
    }
}
