package app.sequence;

import java.util.Iterator;

import tb.ComposeFunction1;

import ub.MappedMarker;

/**
 * Maps each item of the owner's iterable as next is called; hasNext needs no lookahead because no
 * item is dropped.
 */
public final class MappedIterator implements Iterator, MappedMarker {
    public final TransformedIterable owner;
    public final Iterator delegate;

    public MappedIterator(TransformedIterable owner) {
        this.owner = owner;
        Iterable iterable = this.owner.iterable;
        // The source iterator is taken once, here, so this object walks the iterable a single
        // time.
        this.delegate = iterable.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        // The transformer is read from the owner on each call, not kept from construction.
        ComposeFunction1 transform = (ComposeFunction1) this.owner.transformer;
        Object value = this.delegate.next();
        return transform.invoke(value);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
