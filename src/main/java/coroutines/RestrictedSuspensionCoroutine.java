package coroutines;

import coroutinecore.Continuation;
import coroutinecore.CoroutineContextElement;
import coroutinecore.EmptyCoroutineContext;

/**
 * Base class for coroutines with restricted suspension. They may only run in the
 * empty coroutine context.
 */
public abstract class RestrictedSuspensionCoroutine extends BaseContinuation {
    public RestrictedSuspensionCoroutine(Continuation completion) {
        super(completion);
        // A null completion skips the check; any other completion must already run in the empty
        // context, or construction fails.
        if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final CoroutineContextElement getContext() {
        // Always the empty context, whatever the completion reports; final, so subclasses cannot
        // change it.
        return EmptyCoroutineContext.INSTANCE;
    }
}
