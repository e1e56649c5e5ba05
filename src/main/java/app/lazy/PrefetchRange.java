package app.lazy;

import w1.f1_2;
import w1.m2_2;

/** Observable index range around the current page, padded by prefetchDistance on both sides. */
public final class PrefetchRange implements m2_2 {
    public final int prefetchDistance;
    public final int pageSize;
    public final f1_2 range;
    public int currentIndex;

    /**
     * A pageSize of 0 throws ArithmeticException from the division.
     */
    public PrefetchRange(int initialIndex, int pageSize, int prefetchDistance) {
        this.pageSize = pageSize;
        this.prefetchDistance = prefetchDistance;

        // Rounds the index down to its page start. Index 25, pageSize 10 and prefetchDistance 5
        // give page 20 and bounds 15 and 35.
        int page = initialIndex / this.pageSize * this.pageSize;
        range = new f1_2(x4.c_2.q(
                Math.max(page - this.prefetchDistance, 0),
                page + this.pageSize + this.prefetchDistance),
                w1.t0_2.y);

        this.currentIndex = initialIndex;
    }

    @Override
    public final Object getValue() {
        return (zb.d_2)this.range.getValue();
    }

    public final void updateIndex(int index) {
        // A new index within the same page still publishes a new range object.
        if (index != this.currentIndex) {
            this.currentIndex = index;
            int page = index / this.pageSize * this.pageSize;
            zb.d_2 newRange = x4.c_2.q(
                    Math.max(page - this.prefetchDistance, 0),
                    page + this.pageSize + this.prefetchDistance);

            this.range.setValue(newRange);
        }
    }
}
