package app.lazy;

/** Key index map that never finds a key; getIndex always returns -1. */
public final class DefaultKeyMapper implements KeyIndexMap {
    public static final DefaultKeyMapper INSTANCE = new DefaultKeyMapper();

    /**
     * Every key is reported as not found, so callers always take their miss path.
     */
    @Override
    public int getIndex(Object key) {
        return -1;
    }
}
