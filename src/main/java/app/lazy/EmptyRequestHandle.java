package app.lazy;

/** Request handle whose release and cancel do nothing. */
public final class EmptyRequestHandle implements RequestHandle {
    /**
     * A shared singleton: release and cancel do nothing, however often they are called.
     */
    public static final EmptyRequestHandle INSTANCE = new EmptyRequestHandle();

    @Override
    public final void release() {
    }

    @Override
    public final void cancel() {
    }
}
