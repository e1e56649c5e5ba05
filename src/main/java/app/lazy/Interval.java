/*
 * Immutable pair of indices with value equality. The constructor throws IllegalArgumentException
 * for invalid bounds, so every instance keeps its stated rule.
 */
package app.lazy;

/** Interval from start to end; requires start >= 0 and end >= start. */
public final class Interval {
    public final int startIndex;
    public final int endIndex;

    public Interval(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // Start is checked before end, so Interval(-1, -5) fails as a negative start; equal ends
        // such as (4, 4) pass.
        if (startIndex >= 0) {
            if (endIndex < startIndex) {
                throw new IllegalArgumentException("end index greater than start");
            }
        } else {
            throw new IllegalArgumentException("negative start index");
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Interval)) {
            return false;
        }
        Interval other = (Interval) o;
        if (startIndex != other.startIndex) {
            return false;
        }
        return endIndex == other.endIndex;
    }

    @Override
    public final int hashCode() {
        // For example, (2, 5) hashes to 2*31 + 5 = 67.
        int result = Integer.hashCode(startIndex) * 31;
        return Integer.hashCode(endIndex) + result;
    }

    @Override
    public final String toString() {
        return "Interval(start=" + startIndex + ", end=" + endIndex + ')';
    }

}
