package app.sequence;

import kotlin.sequences.Sequence;

/**
 * A sequence whose items can also be fetched by their position.
 */
public interface IndexedSequenceSource extends Sequence {
    Sequence itemAt(int index);
}
