package app.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap;

/** Key index map that never finds a key; getIndex always returns -1. */
public final class DefaultKeyMapper implements LazyLayoutKeyIndexMap {
    public static final DefaultKeyMapper INSTANCE = new DefaultKeyMapper();

    /**
     * Every key is reported as not found, so callers always take their miss path.
     */
    @Override
    public int getIndex(Object key) {
        return -1;
    }

    @Override
    public Object getKey(int index) {
        return null;
    }
}
