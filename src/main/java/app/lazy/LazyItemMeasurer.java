/*
 * Measures lazy-list items by index for a layout pass. measure looks up the item's key and content
 * type in the item source and asks the provider for its content. density turns the key and content
 * into measurables, each is measured with the given constraints, and the resulting list is cached
 * under the index. Every other method delegates to density unchanged.
 */
package app.lazy;

import e3.l1_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Measure scope that forwards to {@link #density} and caches the results
 * measured for each item index.
 */
public final class LazyItemMeasurer implements e3.o0_2 {
    public final ItemContentFactory provider;
    public final l1_2 density;
    public final HashMap cache;
    public final ItemSource itemsProvider;


    public LazyItemMeasurer(ItemContentFactory provider, l1_2 density) {
        this.density = density;
        this.provider = provider;
        // The item source is read once here, and the measurer keeps using that object for its
        // whole life.
        this.itemsProvider = (ItemSource)provider.itemProvider.invoke();
        this.cache = new HashMap();
    }

    /**
     * Only the index is the cache key: a second call for index 3 with other constraints returns
     * the list measured the first time.
     */
    public final List measure(int index, long constraints) {
        Integer key = index;
        HashMap cache = this.cache;
        List cached = (List)cache.get(key);
        if (cached != null) {
            return cached;
        } else {
            ItemSource items = this.itemsProvider;
            Object itemKey = items.getKey(index);
            Object contentType = items.getContentType(index);
            tb.e_2 content = this.provider.getContent(itemKey, index, contentType);
            // Y receives the item key with its content; each entry it returns is measured by
            // z(constraints), and the results keep that order.
            List measurables = this.density.Y(itemKey, content);
            int i = 0;
            // Presized to the measurable count. An empty list is still cached and, being non-null,
            // counts as a hit next time.
            ArrayList results = new ArrayList(measurables.size());
            for(int size = measurables.size(); i < size; ++i) {
                results.add(((e3.l0) measurables.get(i)).z(constraints));
            }

            this.cache.put(index, results);
            return results;
        }
    }

    @Override
    public final e3.n0_2 a0(int width, int height, Map alignmentLines, tb.c_2 placementBlock) {
        return this.density.a0(width, height, alignmentLines, placementBlock);
    }

    @Override
    public final int i0(float value) {
        return this.density.i0(value);
    }

    @Override
    public final float r0(long value) {
        return this.density.r0(value);
    }

    @Override
    public final long s(float value) {
        return this.density.s(value);
    }

    @Override
    public final e3.n0_2 w0(int width, int height, Map alignmentLines, tb.c_2 rulers, tb.c_2 placementBlock) {
        return this.density.w0(width, height, alignmentLines, rulers, placementBlock);
    }

    @Override
    public final long H(float f) {
        return density.H(f);
    }

    @Override
    public final float L(int i) {
        return density.L(i);
    }

    @Override
    public final long t(long value) {
        return density.t(value);
    }

    @Override
    public final float w(long value) {
        return density.w(value);
    }

    @Override
    public final float N(float value) {
        return density.N(value);
    }

    @Override
    public final float T() {
        return density.T();
    }

    @Override
    public final long p0(long value) {
        return density.p0(value);
    }

    @Override
    public final boolean V() {
        return density.V();
    }

    @Override
    public final float a() {
        return density.a();
    }

    @Override
    public final float W(float value) {
        return density.W(value);
    }

    @Override
    public final d4.m_2 getLayoutDirection() {
        return density.getLayoutDirection();
    }
}
