package app.persistent;

import java.util.NoSuchElementException;

public final class TailIterator extends IndexedIterator {
    public final Object[] tail;

    public final TrieIterator trieIterator;

    public TailIterator(int index, int size, int height, Object[] root, Object[] tail) {
        super(index, size);
        this.tail = tail;
        // Rounds size - 1 down to a multiple of 32 to get the first tail index. For example, size
        // 70 gives 69 & -32 = 64, so the tail holds 64 to 69.
        int offset = (size - 1) & -32;
        // The trie part never starts past the tail offset.
        this.trieIterator = new TrieIterator(root, index > offset ? offset : index, offset, height);
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        if (this.trieIterator.hasNext()) {
            this.index++;
            return this.trieIterator.next();
        }
        Object[] objArr = this.tail;
        int i = this.index;
        this.index = i + 1;
        // Past the trie, the tail is indexed relative to its start. For example, index 66 with
        // offset 64 reads tail[2].
        return objArr[i - this.trieIterator.tailOffset];
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        // Any cursor past the tail offset steps back within the tail before touching the trie.
        if (i > this.trieIterator.tailOffset) {
            Object[] objArr = this.tail;
            int i2 = i - 1;
            this.index = i2;
            return objArr[i2 - this.trieIterator.tailOffset];
        }
        this.index = i - 1;
        return this.trieIterator.previous();
    }
}
