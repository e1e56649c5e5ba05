/*
 * Cancellation that names the request it ends, by index and continuation, so code catching it can
 * match it to the waiting call; it carries no message.
 */
package app.lazy;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Cancellation carrying the request index and its continuation.
 */
public final class CancelledRequest extends CancellationException {
    public final int requestIndex;
    public final CancellableContinuation continuation;

    public CancelledRequest(int index, CancellableContinuation cont) {
        this.requestIndex = index;
        this.continuation = cont;
    }
}
