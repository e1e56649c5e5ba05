package app.catalog;

/**
 * Event marking the start of the turn with sequence number {@code seq}.
 */
public final class TurnStart implements StreamEvent {
	public final int seq;

	public TurnStart(int seq) {
		this.seq = seq;
	}

	/**
	 * Turn events are equal exactly when their seq values match; the hash is seq itself.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof TurnStart)) return false;
		TurnStart other = (TurnStart) o;
		return (seq == other.seq);
	}

	@Override
	public final int hashCode() {
		return Integer.hashCode(seq);
	}

	@Override
	public final java.lang.String toString() {
		return "TurnStart(seq=" + seq + ")";
	}
}
