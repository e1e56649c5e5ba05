package dispatch;

import coroutinecore.CoroutineContextElement;
import coroutineruntime.ExecutorCoroutineDispatcher;

/**
 * A dispatcher that hands its work to a {@link CoroutineScheduler}.
 */
public abstract class DispatcherBase extends ExecutorCoroutineDispatcher {
public CoroutineScheduler scheduler;

@Override
public final void dispatch(CoroutineContextElement context, Runnable block) {
    // The scheduler field must be set before the first dispatch; the context is not used.
    CoroutineScheduler.dispatchDefault(scheduler, block, 6);
}
}
