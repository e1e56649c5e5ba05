/*
 * IO dispatcher singleton that sends all work to parallelDispatcher, a bounded view over
 * UnlimitedIoDispatcher, and serves as its own Executor. Custom parallelism requests are taken
 * from the unlimited dispatcher rather than from the bounded one, and closing is refused.
 */
package dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.internal.SystemPropsKt;

import java.util.concurrent.Executor;

public final class IoDispatcher extends ExecutorCoroutineDispatcher implements Executor {
public static final IoDispatcher INSTANCE = new IoDispatcher();
public static final CoroutineDispatcher parallelDispatcher;

static {
    UnlimitedIoDispatcher unlimited = UnlimitedIoDispatcher.INSTANCE;
    // For example, 8 processors give 64 and 96 processors give 96, unless the property supplies a
    // value between 1 and Integer.MAX_VALUE.
    int processors = SystemPropsKt.getAVAILABLE_PROCESSORS();
    // At least 64 threads, or one per processor if there are more; the system property may override it.
    parallelDispatcher = unlimited.limitedParallelism(SystemPropsKt.systemProp(
        "kotlinx.coroutines.io.parallelism", 64 >= processors ? 64 : processors, 1, Integer.MAX_VALUE
    ), null);
}

@Override
public void dispatch(CoroutineContext context, Runnable block) {
    parallelDispatcher.dispatch(context, block);
}

@Override
public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
    return UnlimitedIoDispatcher.INSTANCE.limitedParallelism(parallelism, name);
}

@Override
public Executor getExecutor() {
    return this;
}

@Override
public void close() {
    throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
}

@Override
public void execute(Runnable command) {
    // Plain Executor calls use an empty context and follow the same path as coroutine dispatches.
    dispatch(EmptyCoroutineContext.INSTANCE, command);
}

@Override
public String toString() {
    return "Dispatchers.IO";
}
}
