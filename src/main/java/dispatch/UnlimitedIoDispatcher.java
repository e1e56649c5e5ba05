/*
 * Singleton that dispatches onto DefaultDispatcher's scheduler, passing true as the first flag
 * where DispatcherBase passes false.
 */
package dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.TasksKt;

/**
 * Dispatcher for IO work on the default scheduler without a parallelism limit.
 */
public final class UnlimitedIoDispatcher extends CoroutineDispatcher {
@Override
public void dispatch(CoroutineContext context, Runnable block) {
    DefaultDispatcher.INSTANCE.scheduler.dispatch(block, true, false);
}

@Override
public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
    LimitedDispatcherKt.checkParallelism(parallelism);
    // Limits at or above MAX_POOL_SIZE return this dispatcher. For example, IoDispatcher's default
    // of 64 gets a limited view whenever MAX_POOL_SIZE is larger.
    return parallelism >= TasksKt.MAX_POOL_SIZE ? this : super.limitedParallelism(parallelism, name);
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
