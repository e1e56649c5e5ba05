package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * Base class for coroutines with restricted suspension. They may only run in the
 * empty coroutine context.
 */
public abstract class RestrictedSuspensionCoroutine extends BaseContinuationImpl {
    public RestrictedSuspensionCoroutine(Continuation completion) {
        super(completion);
        // A null completion skips the check; any other completion must already run in the empty
        // context, or construction fails.
        if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final CoroutineContext getContext() {
        // Always the empty context, whatever the completion reports; final, so subclasses cannot
        // change it.
        return EmptyCoroutineContext.INSTANCE;
    }
}
