/*
 * Suspend predicate over a number. invoke converts the first argument to a float, copies it into a
 * fresh block bound to the continuation, and runs that block to an immediate Boolean answer
 * without suspending.
 */
package app.animation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that tells whether the given float is positive.
 */
public final class PositiveFloatPredicate extends SuspendLambda implements Function2<Object, Object, Object> {

    public float value;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PositiveFloatPredicate positiveFloatPredicate = new PositiveFloatPredicate(2, continuation);
        // Conversion goes through floatValue, so an Integer 3 becomes 3.0f and a Double is
        // narrowed.
        positiveFloatPredicate.value = ((Number) value).floatValue();
        return positiveFloatPredicate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PositiveFloatPredicate) create(Float.valueOf(((Number) obj).floatValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons $result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The test is strict: 0.0f, -0.0f and NaN all give false, while the smallest positive
        // float gives true.
        return Boolean.valueOf(value > 0.0f);
    }

    /**
     * Arity 2 matches the two-argument invoke.
     */
    public PositiveFloatPredicate(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
