/*
 * List iterator that walks either a backing array or one repeated item, chosen by kind. Position
 * and bounds come from AbstractListIterator, and next and previous move the index by one either
 * way.
 */
package app.persistent;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractListIterator;
import java.util.NoSuchElementException;

public final class ArrayOrSingleIterator extends AbstractListIterator {
    public final int kind;

    public final Object source;

    /**
     * Array mode, kind 0: starts at offset with the given size, and elements are read straight
     * from the array at the current index.
     */
    public ArrayOrSingleIterator(Object[] array, int offset, int size) {
        super(offset, size);
        this.kind = 0;
        this.source = array;
    }

    /**
     * Single-item mode, kind 1: the first int becomes the starting index, the size is fixed at 1,
     * and every step returns the same item.
     */
    public ArrayOrSingleIterator(Object item, int size) {
        super(size, 1);
        this.kind = 1;
        this.source = item;
    }

    @Override
    public final Object next() {
        switch (this.kind) {
        case 0:
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            Object[] objArr = (Object[]) this.source;
            int i = getIndex();
            setIndex(i + 1);
            return objArr[i];
        default:
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            setIndex(getIndex() + 1);
            return this.source;
        }
    }

    @Override
    public final Object previous() {
        switch (this.kind) {
        case 0:
            if (!hasPrevious()) {
                throw new NoSuchElementException();
            }
            Object[] objArr = (Object[]) this.source;
            // Steps back before reading, so right after next returned element i, previous returns
            // that same element i.
            int i = getIndex() - 1;
            setIndex(i);
            return objArr[i];
        default:
            if (!hasPrevious()) {
                throw new NoSuchElementException();
            }
            setIndex(getIndex() - 1);
            return this.source;
        }
    }
}
