package dispatch;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

/**
 * Adds nothing to LockFreeTaskQueue; it exists only as a distinct type.
 */
public final class BlockingTask extends LockFreeTaskQueue {
    public BlockingTask() {
        // A queue with several consumers, like the scheduler's global queues.
        super(false);
    }
}
