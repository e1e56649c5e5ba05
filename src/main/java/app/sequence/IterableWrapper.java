package app.sequence;

import java.util.Iterator;
import kotlin.sequences.Sequence;

public final class IterableWrapper implements Sequence {
    public final Object value;
    public final int kind;

    public IterableWrapper(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 0 returns the same stored Iterator on every call, so it can be walked only once; any
     * other kind asks the Iterable for a new one.
     */
    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return (Iterator) this.value;
            default:
                Iterable iter = (Iterable)this.value;
                return iter.iterator();
        }
    }
}
