/*
 * Immutable ApiEvent that carries a balance and a cost, with value equality over both fields.
 */
package api;

public final class Credits implements ApiEvent {
    public final int balance;
    public final int cost;

    public Credits(int i, int i2) {
        this.balance = i;
        this.cost = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Credits)) {
            return false;
        }
        Credits credits = (Credits) obj;
        return this.balance == credits.balance && this.cost == credits.cost;
    }

    public final int hashCode() {
        // The hash is 31 times the balance plus the cost; for example, balance 2 and cost 3 give
        // 2*31+3 = 65.
        return Integer.hashCode(this.cost) + Integer.hashCode(this.balance) * 31;
    }

    public final String toString() {
        return "Credits(balance=" + this.balance + ", cost=" + this.cost + ")";
    }
}
