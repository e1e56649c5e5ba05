package app.lazy;

/** Handle to a queued request. */
public interface RequestHandle {
    /**
     * request() returns either a PrefetchRequest or the shared EmptyRequestHandle.
     */
    void release();

    void cancel();
}
