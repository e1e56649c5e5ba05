/*
 * Maps an item index to a window of indices. The index is rounded down to a page start, and the
 * range runs from prefetchDistance before that start, floored at 0, to prefetchDistance past the
 * page end, exclusive. updateIndex recomputes the range, and readers of getValue see changes
 * through snapshot state.
 */
package app.lazy;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/** Observable index range around the current page, padded by prefetchDistance on both sides. */
public final class PrefetchRange implements State {
    public final int prefetchDistance;
    public final int pageSize;
    public final MutableState range;
    public int currentIndex;

    public PrefetchRange(int initialIndex, int pageSize, int prefetchDistance) {
        this.pageSize = pageSize;
        this.prefetchDistance = prefetchDistance;

        // With pageSize 20 and distance 5, index 47 gives page 40 and range 35 until 65, while
        // index 3 gives 0 until 25. A pageSize of 0 throws ArithmeticException.
        int page = initialIndex / this.pageSize * this.pageSize;
        range = SnapshotStateKt.mutableStateOf(RangesKt.until(
                Math.max(page - this.prefetchDistance, 0),
                page + this.pageSize + this.prefetchDistance),
                SnapshotStateKt.structuralEqualityPolicy());

        this.currentIndex = initialIndex;
    }

    @Override
    public final Object getValue() {
        return (IntRange)this.range.getValue();
    }

    public final void updateIndex(int index) {
        if (index != this.currentIndex) {
            this.currentIndex = index;
            int page = index / this.pageSize * this.pageSize;
            IntRange newRange = RangesKt.until(
                    Math.max(page - this.prefetchDistance, 0),
                    page + this.pageSize + this.prefetchDistance);

            // Because of structural equality, a move within one page (47 to 52) stores an equal
            // range and notifies no reader.
            this.range.setValue(newRange);
        }
    }
}
