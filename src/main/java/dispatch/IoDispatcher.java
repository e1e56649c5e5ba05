package dispatch;

import coroutinecore.CoroutineContextElement;
import coroutinecore.EmptyCoroutineContext;
import coroutineruntime.CoroutineDispatcher;
import coroutineruntime.ExecutorCoroutineDispatcher;
import internals.SystemInfo;
import internals.SystemProperties;

import java.util.concurrent.Executor;

public final class IoDispatcher extends ExecutorCoroutineDispatcher implements Executor {
public static final IoDispatcher INSTANCE = new IoDispatcher();
public static final CoroutineDispatcher parallelDispatcher;

static {
    UnlimitedIoDispatcher unlimited = UnlimitedIoDispatcher.INSTANCE;
    // Read once at class initialization; a later change in the processor count has no effect here.
    int processors = SystemInfo.availableProcessors;
    // At least 64 threads, or one per processor if there are more; the system property may override it.
    parallelDispatcher = unlimited.limitedParallelism(SystemProperties.systemProp(
        64 >= processors ? 64 : processors, 12, "kotlinx.coroutines.io.parallelism"
    ));
}

@Override
public void dispatch(CoroutineContextElement context, Runnable block) {
    // All work, including execute, goes through the bounded view, so at most that many blocks run
    // at once.
    parallelDispatcher.dispatch(context, block);
}

@Override
public CoroutineDispatcher limitedParallelism(int parallelism) {
    return UnlimitedIoDispatcher.INSTANCE.limitedParallelism(1);
}

@Override
public void close() {
    // The shared static instance; closing is always refused.
    throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
}

@Override
public void execute(Runnable command) {
    // Executor calls carry no coroutine context, so the empty one is passed on.
    dispatch(EmptyCoroutineContext.INSTANCE, command);
}

@Override
public String toString() {
    return "Dispatchers.IO";
}
}
