/*
 * One-shot suspend block that refreshes an AnimationStore. It calls prepare, computes a value for
 * the captured target, and writes that same object into both the animated value's state and
 * valueState. It finishes in a single step, with no suspension point, and returns Unit.
 */
package app.animation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * Suspend block that computes the store's value for the target and writes
 * it to both of the store's states.
 */
public final class AnimatedValueUpdate extends SuspendLambda implements Function1 {

    public final AnimationStore valueStore;
    public final Object targetValue;

    public AnimatedValueUpdate(AnimationStore animationStore,
                               Object obj, Continuation continuation) {
        super(1, continuation);
        this.valueStore = animationStore;
        this.targetValue = obj;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Builds a fresh block with the same store and target but the new continuation, so each
        // run starts from clean coroutine state.
        return new AnimatedValueUpdate(this.valueStore, this.targetValue, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((AnimatedValueUpdate) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        fd.d_2.Z(obj);
        AnimationStore animationStore = this.valueStore;
        // prepare runs before compute, so compute sees the store as prepare left it.
        AnimationStore.prepare(animationStore);
        Object values = AnimationStore.compute(animationStore, this.targetValue);
        animationStore.animatedValue.state.setValue(values);
        animationStore.valueState.setValue(values);
        return Unit.INSTANCE;
    }
}
