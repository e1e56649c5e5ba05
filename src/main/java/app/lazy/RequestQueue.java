package app.lazy;

import androidx.compose.foundation.gestures.ContentInViewNode;
import androidx.compose.runtime.collection.MutableVector;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CancellableContinuation;

/** Queue of pending requests: kind 1 holds ContentInViewNode.Request entries, any other kind holds {@link Interval}s. */
public final class RequestQueue {
    public final MutableVector requests;

    /**
     * Kind 1 is the only kind cancelAll and resumeAll can read: both cast entries to ContentInViewNode.Request.
     */
    public RequestQueue(int kind) {
        switch (kind) {
            case 1:
                this.requests = new MutableVector(new ContentInViewNode.Request[16], 0);
                return;
            default:
                this.requests = new MutableVector(new Interval[16], 0);
                return;
        }
    }

    public void cancelAll(CancellationException cause) {
        MutableVector requests = this.requests;
        int size = requests.getSize();
        // continuations are copied out first because cancelling one may change the vector
        CancellableContinuation[] continuations = new CancellableContinuation[size];
        int i = 0;
        for (int j = 0; j < size; j++) {
            continuations[j] = ((ContentInViewNode.Request) requests.getContent()[j]).getContinuation();
        }
        for (; i < size; i++) {
            continuations[i].cancel(cause);
        }
        // Cancelling each continuation is expected to remove its entry. Any entry still present
        // throws.
        if (requests.getSize() != 0) {
            throw new IllegalStateException("uncancelled requests present");
        }
    }

    /**
     * Resumes entries in queue order from index 0. Nothing is resumed when last is negative.
     */
    public void resumeAll() {
        MutableVector requests = this.requests;
        int index = 0;
        int last = (new IntRange(0, requests.getSize() - 1)).getLast();
        if (last >= 0) {
            while(true) {
                ((ContentInViewNode.Request)requests.getContent()[index]).getContinuation().resumeWith(Unit.INSTANCE);
                if (index == last) {
                    break;
                }

                ++index;
            }
        }

        requests.clear();
    }
}
