/*
 * Ties a block of item indices to the interval content that supplies them, and rejects bad bounds
 * at construction.
 */
package app.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent;

/** A run of {@code size} items starting at {@code startIndex}; requires startIndex >= 0 and size > 0. */
public final class IndexedRange {
    public final int startIndex;
    public final int size;
    public final LazyLayoutIntervalContent.Interval items;

    public IndexedRange(int startIndex, int size, LazyLayoutIntervalContent.Interval items) {
        this.startIndex = startIndex;
        this.size = size;
        this.items = items;
        // Checked after assignment, start before size: (-1, 0) fails on the start, and (0, 0)
        // fails on the size.
        if (this.startIndex < 0) {
            throw new IllegalArgumentException(("startIndex should be >= 0, but was " + this.startIndex).toString());
        } else if (this.size <= 0) {
            throw new IllegalArgumentException(("size should be >0, but was " + this.size).toString());
        }
    }
}
