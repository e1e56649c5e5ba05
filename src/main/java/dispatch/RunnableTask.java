/*
 * Wraps a Runnable as a scheduler Task that runs it directly, keeping the submit time and blocking
 * flag in Task.
 */
package dispatch;

import kotlinx.coroutines.DebugStringsKt;

/**
 * Task that runs a plain {@link Runnable}.
 */
public final class RunnableTask extends Task {
public RunnableTask(
    Runnable runnable,
    long submitTime,
    boolean blocking) {
    super(blocking, submitTime);
    this.runnable = runnable;
}

@Override
public void run() {
    runnable.run();
}

@Override
public String toString() {
    // Produces text such as Task[Foo@1b6d3586, 42, Non-blocking] for a non-blocking task submitted
    // at 42.
    StringBuilder builder = new StringBuilder("Task[");
    Runnable runnable = this.runnable;
    return builder.append(runnable.getClass().getSimpleName()).append('@')
        .append(DebugStringsKt.getHexAddress(runnable)).append(", ")
        .append(submitTime).append(", ").append(blocking ? "Blocking" : "Non-blocking").append(']').toString();
}

public final Runnable runnable;
}
