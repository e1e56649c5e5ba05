package app.lazy;

import java.util.concurrent.CancellationException;

/**
 * Cancellation carrying the request index and its continuation.
 */
public final class CancelledRequest extends CancellationException {
    public final int requestIndex;
    public final w0.k_2 continuation;

    /**
     * No message is set; handlers read requestIndex and continuation instead.
     */
    public CancelledRequest(int index, w0.k_2 cont) {
        this.requestIndex = index;
        this.continuation = cont;
    }
}
