package dispatch;

import internals.TaskQueue;

/**
 * Adds nothing to TaskQueue; it exists only as a distinct type.
 */
public final class BlockingTask extends TaskQueue {
}
