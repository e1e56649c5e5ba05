/*
 * Base that routes every dispatch to its scheduler field, which subclasses must set before any
 * work arrives.
 */
package dispatch;

import java.util.concurrent.Executor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

/**
 * A dispatcher that hands its work to a {@link CoroutineScheduler}.
 */
public abstract class DispatcherBase extends ExecutorCoroutineDispatcher {
public CoroutineScheduler scheduler;

@Override
public Executor getExecutor() {
    return scheduler;
}

@Override
public final void dispatch(CoroutineContext context, Runnable block) {
    // The context is not consulted, and both flags are passed as false.
    scheduler.dispatch(block, false, false);
}
}
