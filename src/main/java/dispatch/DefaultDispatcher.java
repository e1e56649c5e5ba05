package dispatch;

import coroutineruntime.CoroutineDispatcher;
import internals.SystemProperties;

public final class DefaultDispatcher extends DispatcherBase {
public static final DefaultDispatcher INSTANCE;

static {
    int corePoolSize = SchedulerConfig.CORE_POOL_SIZE;
    int maxPoolSize = SchedulerConfig.MAX_POOL_SIZE;
    long idleWorkerKeepAliveNs = SchedulerConfig.IDLE_WORKER_KEEP_ALIVE_NS;
    String schedulerName = SchedulerConfig.schedulerName;
    DefaultDispatcher dispatcher = new DefaultDispatcher();
    // The scheduler is set before INSTANCE is published, so code reaching it through INSTANCE
    // never sees a null scheduler.
    dispatcher.scheduler = new CoroutineScheduler(
        corePoolSize,
        maxPoolSize,
        idleWorkerKeepAliveNs,
        schedulerName
    );
    INSTANCE = dispatcher;
}

@Override
public CoroutineDispatcher limitedParallelism(int parallelism) {
    SystemProperties.checkParallelism(1);
    // Returns this dispatcher itself when one thread already covers the core pool.
    return 1 >= SchedulerConfig.CORE_POOL_SIZE ? this : super.limitedParallelism(1);
}

@Override
public void close() {
    // Shared singleton; closing always fails.
    throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
}

@Override
public String toString() {
    return "Dispatchers.Default";
}
}
