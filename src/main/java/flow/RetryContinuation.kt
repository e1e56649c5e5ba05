/*
 * On resume, stores the incoming result and re-enters AuthGateState.check with this continuation
 * and a null first argument.
 */
package flow

import app.core.App
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that resumes [AuthGateState.check].
 */
class RetryContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var ref: kotlin.jvm.internal.x_2? = null
    var owner: App? = null
    var result: Result<Any?> = Result.success(null)
    var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // the sign bit marks the call as resumed
        state = state or Int.MIN_VALUE
        return AuthGateState.check(null, this)
    }
}
