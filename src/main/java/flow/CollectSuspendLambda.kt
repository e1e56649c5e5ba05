/*
 * Applies a suspend transform to one flow value and emits its result. invoke makes a fresh
 * instance holding the collector and the value, then drives invokeSuspend through label 0 (call
 * innerCollector), label 1 (resume with its result) and label 2 (after emit). Each step stores the
 * next label before a call that may suspend, so a later resume lands in the right branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PROPERTY_TYPE")

package flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies [innerCollector] to each value and emits its result to the collector.
 */
class CollectSuspendLambda(
    innerCollector: Function2<Any?, Any?, Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {
    var label: Int = 0
    var collector: FlowCollector<Any?>? = null
    var value: Any? = null
    val innerCollector: SuspendLambda = innerCollector as SuspendLambda

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val collector = p1 as FlowCollector<Any?>
        val continuation = p3 as Continuation<Any?>

        // A fresh instance per value keeps label, collector and value from being shared between
        // calls on this one.
        val lastCollector = CollectSuspendLambda(innerCollector as Function2<Any?, Any?, Any?>, continuation)
        lastCollector.collector = collector
        lastCollector.value = p2
        return lastCollector.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val owner: FlowCollector<Any?>?
        val res: Any?

        when (label) {
            0 -> {
                result.getOrThrow()
                owner = collector
                val arg = value
                this.collector = owner
                label = 1
                res = (innerCollector as Function2<Any?, Any?, Any?>).invoke(arg, this)
                if (res === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> {
                owner = collector
                res = result.getOrThrow()
            }
            2 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // owner keeps the collector locally, so the field can be cleared before emit suspends.
        collector = null
        label = 2
        val emit: suspend (Any?) -> Unit = owner!!::emit
        // When emit finishes without suspending, Unit is returned directly and label 2 is never
        // resumed.
        return if (emit.startCoroutineUninterceptedOrReturn(res, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
    }
}
