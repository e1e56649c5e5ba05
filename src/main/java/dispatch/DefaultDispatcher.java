/*
 * Singleton dispatcher whose CoroutineScheduler is built once from the library's pool size,
 * keep-alive and name constants. Dispatching goes through DispatcherBase, and closing is refused.
 */
package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

public final class DefaultDispatcher extends DispatcherBase {
public static final DefaultDispatcher INSTANCE;

static {
    int corePoolSize = TasksKt.CORE_POOL_SIZE;
    int maxPoolSize = TasksKt.MAX_POOL_SIZE;
    long idleWorkerKeepAliveNs = TasksKt.IDLE_WORKER_KEEP_ALIVE_NS;
    String schedulerName = TasksKt.DEFAULT_SCHEDULER_NAME;
    DefaultDispatcher dispatcher = new DefaultDispatcher();
    // The scheduler is assigned before INSTANCE is published, so INSTANCE is never seen without
    // one.
    dispatcher.scheduler = new CoroutineScheduler(
        corePoolSize,
        maxPoolSize,
        idleWorkerKeepAliveNs,
        schedulerName
    );
    INSTANCE = dispatcher;
}

@Override
public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
    // For example, with a core pool of 8, a request for 8 or 12 returns this dispatcher, while 4
    // gets a limited view on top of it.
    LimitedDispatcherKt.checkParallelism(parallelism);
    // Returns this dispatcher itself when the requested parallelism already covers the core pool.
    return parallelism >= TasksKt.CORE_POOL_SIZE ? this : super.limitedParallelism(parallelism, name);
}

@Override
public void close() {
    throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
}

@Override
public String toString() {
    return "Dispatchers.Default";
}
}
