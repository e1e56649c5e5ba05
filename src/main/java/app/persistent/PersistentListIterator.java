/*
 * Mutable list iterator over a PersistentVectorBuilder whose elements sit in a trie of 32-wide
 * nodes plus a separate tail array. Indices before the tail offset are read through a
 * TrieIterator, and later ones index the tail directly. Every operation first compares the saved
 * modCount with the builder's. add, remove and set write through to the builder, then refresh
 * size, modCount and the trie path so later reads see the new structure. lastReturned is -1
 * whenever remove or set may not be called.
 */
package app.persistent;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractListIterator;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.TrieIterator;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public final class PersistentListIterator extends AbstractListIterator {
    public final PersistentVectorBuilder list;

    public int lastReturned;

    public TrieIterator trieIterator;

    public int modCount;

    public PersistentListIterator(PersistentVectorBuilder vector, int index) {
        super(index, vector.size());
        this.list = vector;
        // Snapshot of the builder's modification count; a change made other than through this
        // iterator makes its next call throw ConcurrentModificationException.
        this.modCount = vector.getModCount$runtime();
        this.lastReturned = -1;
        resetPath();
    }

    public final void checkForComodification() {
        if (this.modCount != this.list.getModCount$runtime()) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final void add(Object element) {
        checkForComodification();
        PersistentVectorBuilder persistentListBuilder = this.list;
        // Inserts at the cursor and then advances past the new element, so next returns what
        // followed it; lastReturned is cleared, so remove or set straight after add throws
        // IllegalStateException.
        int i = getIndex();
        persistentListBuilder.add(i, element);
        setIndex(getIndex() + 1);
        setSize(this.list.getSize());
        this.modCount = this.list.getModCount$runtime();
        this.lastReturned = -1;
        resetPath();
    }

    public final void resetPath() {
        Object[] arr = this.list.getRoot$runtime();
        // A null root means every element is in the tail, so no trie iterator is kept and next and
        // previous read the tail directly.
        if (arr == null) {
            this.trieIterator = null;
            return;
        }
        // Rounds the last index down to a multiple of 32 to find where the tail starts; for
        // example, size 70 gives 69 & -32 = 64.
        int tailOffset = (this.list.size() - 1) & -32;
        int rootSize = getIndex();
        // The trie iterator must not start past the tail offset, so a cursor beyond it is clamped;
        // for example, index 66 with offset 64 starts the trie at 64.
        if (rootSize > tailOffset) {
            rootSize = tailOffset;
        }
        // Each trie level takes 5 bits of the index, so root shift 5 gives height 2 and shift 0
        // gives height 1.
        int height = (this.list.getRootShift$runtime() / 5) + 1;
        TrieIterator trieIterator = this.trieIterator;
        if (trieIterator == null) {
            this.trieIterator = new TrieIterator(arr, rootSize, tailOffset, height);
            return;
        }
        // Reposition the existing trie iterator on the current root, growing its path if needed.
        trieIterator.reset$runtime(arr, rootSize, tailOffset, height);
    }

    @Override
    public final Object next() {
        checkForComodification();
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.lastReturned = getIndex();
        if (this.trieIterator == null) {
            Object[] objArr = this.list.getTail$runtime();
            int i = getIndex();
            setIndex(i + 1);
            return objArr[i];
        }
        // Trie elements come first; once the trie is exhausted, the tail slot is the list index
        // minus the trie's element count, so index 65 with 64 trie elements reads tail[1].
        if (this.trieIterator.hasNext()) {
            setIndex(getIndex() + 1);
            return this.trieIterator.next();
        }
        Object[] objArr2 = this.list.getTail$runtime();
        int i2 = getIndex();
        setIndex(i2 + 1);
        return objArr2[i2 - this.trieIterator.getSize()];
    }

    @Override
    public final Object previous() {
        checkForComodification();
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        this.lastReturned = getIndex() - 1;
        if (this.trieIterator == null) {
            Object[] objArr = this.list.getTail$runtime();
            int i = getIndex() - 1;
            setIndex(i);
            return objArr[i];
        }
        // Indices above the trie size belong to the tail, so walking backwards drains the tail
        // before stepping back into the trie.
        if (getIndex() > this.trieIterator.getSize()) {
            Object[] objArr2 = this.list.getTail$runtime();
            int i2 = getIndex() - 1;
            setIndex(i2);
            return objArr2[i2 - this.trieIterator.getSize()];
        }
        setIndex(getIndex() - 1);
        return this.trieIterator.previous();
    }

    @Override
    public final void remove() {
        checkForComodification();
        if (!(this.lastReturned != -1)) {
            throw new IllegalStateException();
        }
        this.list.removeAt(this.lastReturned);
        // After next, the removed element lay just before the cursor, so the cursor moves back
        // onto its index; after previous, the cursor already sits there and stays.
        if (this.lastReturned < getIndex()) {
            setIndex(this.lastReturned);
        }
        setSize(this.list.getSize());
        this.modCount = this.list.getModCount$runtime();
        this.lastReturned = -1;
        resetPath();
    }

    @Override
    public final void set(Object element) {
        checkForComodification();
        if (!(this.lastReturned != -1)) {
            throw new IllegalStateException();
        }
        // set leaves lastReturned in place, so set can be repeated or followed by remove; the trie
        // path is then rebuilt from the builder's current root.
        this.list.set(this.lastReturned, element);
        this.modCount = this.list.getModCount$runtime();
        resetPath();
    }
}
