package app.entries;

import app.ui.common.ComposeHelpers;

import java.util.Comparator;
import java.util.Map;

/**
 * Comparator whose ordering is chosen by {@code kind}.
 * Left out: kind 0 (orders by {@code ArchiveEntry.sortKey}; no file or package holds ArchiveEntry).
 */
public final class SortingComparator implements Comparator {
public SortingComparator(int kind) {
    this.kind = kind;
}

@Override
public int compare(Object first, Object second) {
    // Kind 0 orders by nullable sort key, kind 1 by map key, any other kind as Long values; wrong
    // element types throw ClassCastException.
    switch (kind) {
        case 0:
            throw new UnsupportedOperationException("kind 0 is left out");
        case 1: {
            Map.Entry entry = (Map.Entry) first;
            Map.Entry entry1 = (Map.Entry) second;
            Comparable key = (Comparable) entry.getKey();
            Comparable key1 = (Comparable) entry1.getKey();
            // A null key on either side throws NullPointerException.
            return key.compareTo(key1);
        }
        default:
            // A null element throws NullPointerException on unboxing.
            return Long.compare((Long) first, (Long) second);
    }
}


public final int kind;
}
