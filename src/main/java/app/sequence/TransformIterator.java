package app.sequence;

import app.nav.NavConfigurator;

import java.util.Iterator;
import java.util.NoSuchElementException;

import tb.ComposeFunction1;

import ub.MappedMarker;

/**
 * Lazy iterator with one lookahead slot: state -1 means the next item is not computed yet, 0 means
 * exhausted, 1 means pending holds it.
 */
public final class TransformIterator implements Iterator, MappedMarker {
    public final Sequence source;
    public final Iterator inner;
    public int state;
    public Object pending;
    // 0 skips mapped items the predicate accepts, 1 yields items while the predicate holds
    public final int mode;

    /**
     * The inner sequence of the filter must be a TransformedIterable, or the cast below throws;
     * items are mapped before the predicate sees them.
     */
    public TransformIterator(FilteredSequence source) {
        this.mode = 0;
        this.source = source;
        TransformedIterable outer = (TransformedIterable) source.sequence;
        inner = new MappedIterator(outer);
        state = -1;
    }

    /**
     * Reads raw items and keeps them only while the transformer returns true.
     */
    public TransformIterator(TransformedIterable source) {
        this.mode = 1;
        this.source = source;
        inner = source.iterable.iterator();
        state = -1;
    }

    public void computeNextFiltered() {  
        FilteredSequence filter = (FilteredSequence) source;  
        while (true) {  
            if (!inner.hasNext()) {  
                state = 0;  
                break;  
            }  
            Object item = inner.next();  
            // Items the predicate accepts are dropped; only a false result is kept and returned.
            if ((Boolean)((NavConfigurator) filter.predicate).invoke(item)!= false) continue;  
            pending = item;  
            state = 1;  
            break;  
        }  
    }  

    public void computeNextMapped() {  
        if (inner.hasNext()) {  
            Object item = inner.next();  
            Boolean result = (Boolean)((ComposeFunction1) ((TransformedIterable) source).transformer).invoke(item);  
            // The first rejected item sets state to 0, which is never reset, so later items are
            // not read even if they would pass.
            if (result==true) {  
                pending = item;  
                state = 1;  
                return;  
            }  
        }  
        state = 0;  
    }  

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                if (state == -1) {
                    computeNextFiltered();
                }
                return state == 1;
            default:
                if (state == -1) {
                    computeNextMapped();
                }
                return state == 1;
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0: {
                if (state == -1) {
                    computeNextFiltered();
                }
                if (state == 0) {
                    throw new NoSuchElementException();
                }
                Object result = pending;
                // Clearing pending drops the held item, and -1 makes the next call fetch again.
                pending = null;
                state = -1;
                return result;
            }
            default: {
                if (state == -1) {
                    computeNextMapped();
                }
                if (state == 0) {
                    throw new NoSuchElementException();
                }
                Object result = pending;
                pending = null;
                state = -1;
                return result;
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
