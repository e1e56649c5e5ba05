/*
 * Value event pairing a balance with a cost. Two Credits are equal when both ints match, and
 * hashCode is balance*31 + cost; for example, balance 10 and cost 3 hash to 313.
 */
package app.catalog;

/** Event carrying the credit balance and the cost. */
public final class Credits implements StreamEvent {
	public final int balance;
	public final int cost;

	public Credits(int balance, int cost) {
		this.balance = balance;
		this.cost = cost;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Credits)) return false;
		Credits other = (Credits) o;
		if (!(balance == other.balance)) return false;
		return (cost == other.cost);
	}

	@Override
	public final int hashCode() {
		int result = Integer.hashCode(balance);
		result = result * 31 + Integer.hashCode(cost);
		return result;
	}

	@Override
	public final java.lang.String toString() {
		return "Credits(balance=" + balance + ", cost=" + cost + ")";
	}
}
