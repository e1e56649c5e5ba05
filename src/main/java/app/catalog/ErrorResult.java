/*
 * Value event identified only by its integer code. Equality compares the code alone and hashCode
 * is the code itself, so every ErrorResult with code 5 equals every other.
 */
package app.catalog;

/** Error event with its code. */
public final class ErrorResult implements StreamEvent {
	public final int code;

	public ErrorResult(int code) {
		this.code = code;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ErrorResult)) return false;
		ErrorResult other = (ErrorResult) o;
		return (code == other.code);
	}

	@Override
	public final int hashCode() {
		return Integer.hashCode(code);
	}

	@Override
	public final java.lang.String toString() {
		return "Error(code=" + code + ")";
	}
}
