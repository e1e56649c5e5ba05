/*
 * Immutable ApiEvent that marks the start of a turn with a sequence number. Equality and hashing
 * use seq only.
 */
package api;

import app.catalog.StringHelpers;

public final class TurnStartEvent implements ApiEvent {
    public final int seq;

    public TurnStartEvent(int i) {
        this.seq = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TurnStartEvent)) {
            return false;
        }
        // Two events with the same seq are equal, even when they are separate instances.
        return this.seq == ((TurnStartEvent) obj).seq;
    }

    public final int hashCode() {
        return Integer.hashCode(this.seq);
    }

    public final String toString() {
        return StringHelpers.concatIntPair(this.seq, "TurnStart(seq=", ")");
    }
}
