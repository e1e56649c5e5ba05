package app.sequence;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class EmptySequence implements Sequence, IndexedSequenceSource {
    public static final EmptySequence EMPTY = new EmptySequence();
    /**
     * Every index, negative or past the end, gets the shared empty instance back, so no bounds
     * check is made.
     */
    @Override
    public final Sequence itemAt(int index) {
        return EMPTY;
    }
    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
