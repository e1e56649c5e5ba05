package app.lazy;

/** DEFAULT_INDEX = 0 and DEFAULT_SIZE = d4.b_2.b(0, 0, 5). */
public abstract class LazyDefaults {
    /**
     * A compile-time constant inlined into callers, so changing it requires recompiling them.
     */
    public static final int DEFAULT_INDEX = 0;
    public static final long DEFAULT_SIZE;

    static {
        DEFAULT_SIZE = d4.b_2.b(0, 0, 5);
    }
}
