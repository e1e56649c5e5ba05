package dispatch;

import coroutineruntime.CoroutineUtils;
import strings.StringBuilders;

/**
 * Task that runs a plain {@link Runnable}.
 */
public final class RunnableTask extends Task {
/**
 * Takes submitTime before blocking, the reverse of Task's constructor.
 */
public RunnableTask(
    Runnable runnable,
    long submitTime,
    boolean blocking) {
    super(blocking, submitTime);
    this.runnable = runnable;
}

@Override
public void run() {
    // Runs on the calling thread; exceptions propagate to the caller.
    runnable.run();
}

@Override
public String toString() {
    // Yields Task[SimpleName@hash, submitTime, Blocking], or Non-blocking; a null runnable throws
    // here.
    StringBuilder builder = new StringBuilder("Task[");
    Runnable runnable = this.runnable;
    return StringBuilders.appendAndFinish(builder.append(runnable.getClass().getSimpleName()).append('@')
        .append(CoroutineUtils.identityHashCode(runnable)).append(", ")
        .append(submitTime).append(", "), blocking ? "Blocking" : "Non-blocking", ']');
}

public final Runnable runnable;
}
