package dispatch;

import coroutinecore.CoroutineContextElement;
import coroutineruntime.CoroutineDispatcher;
import internals.SystemProperties;

/**
 * Dispatcher for IO work on the default scheduler without a parallelism limit.
 */
public final class UnlimitedIoDispatcher extends CoroutineDispatcher {
@Override
public void dispatch(CoroutineContextElement context, Runnable block) {
    // The context is ignored; this relies on DefaultDispatcher having its scheduler already set.
    DefaultDispatcher.INSTANCE.scheduler.dispatch(block, true, false);
}

@Override
public CoroutineDispatcher limitedParallelism(int parallelism) {
    SystemProperties.checkParallelism(parallelism);
    // A limit at or above the maximum pool size cannot bind, so this is returned; with a maximum
    // of 100, asking for 200 returns this.
    return parallelism >= SchedulerConfig.MAX_POOL_SIZE ? this : super.limitedParallelism(parallelism);
}

@Override
public String toString() {
    return "Dispatchers.IO";
}

public static final UnlimitedIoDispatcher INSTANCE;
static {
    INSTANCE = new UnlimitedIoDispatcher();
}
}
