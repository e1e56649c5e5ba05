/*
 * Immutable ApiEvent that wraps one int code. Two instances are equal when their codes match.
 */
package api;

import app.catalog.StringHelpers;

public final class ErrorResult implements ApiEvent {
    public final int code;

    public ErrorResult(int i) {
        this.code = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult)) {
            return false;
        }
        // Equality and hashCode both depend only on code, so equal instances always hash alike.
        return this.code == ((ErrorResult) obj).code;
    }

    public final int hashCode() {
        return Integer.hashCode(this.code);
    }

    public final String toString() {
        return StringHelpers.concatIntPair(this.code, "Error(code=", ")");
    }
}
