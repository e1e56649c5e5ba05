/*
 * Read-only list iterator over a vector given as a root trie and a tail array. Indices below the
 * tail offset go through a TrieIterator, and the rest index the tail directly.
 */
package app.persistent;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractListIterator;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.TrieIterator;
import java.util.NoSuchElementException;

public final class TailIterator extends AbstractListIterator {
    public final Object[] tail;

    public final TrieIterator trieIterator;

    public TailIterator(int index, int size, int height, Object[] root, Object[] tail) {
        super(index, size);
        this.tail = tail;
        // The tail starts at the last index rounded down to a multiple of 32; for example, size 40
        // gives offset 32, and a start index past it is clamped so the trie iterator stays in
        // range.
        int offset = (size - 1) & -32;
        this.trieIterator = new TrieIterator(root, index > offset ? offset : index, offset, height);
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        if (this.trieIterator.hasNext()) {
            setIndex(getIndex() + 1);
            return this.trieIterator.next();
        }
        Object[] objArr = this.tail;
        int i = getIndex();
        setIndex(i + 1);
        // The tail slot is the list index minus the trie's element count; for example, index 33
        // with 32 trie elements reads tail[1].
        return objArr[i - this.trieIterator.getSize()];
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = getIndex();
        // Walking backwards drains the tail first, and the trie takes over once the index falls to
        // the trie size.
        if (i > this.trieIterator.getSize()) {
            Object[] objArr = this.tail;
            int i2 = i - 1;
            setIndex(i2);
            return objArr[i2 - this.trieIterator.getSize()];
        }
        setIndex(i - 1);
        return this.trieIterator.previous();
    }
}
