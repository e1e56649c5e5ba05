/*
 * Runs AuthRepository's refreshTokens as a resumable suspend lambda. Kind 0 turns the outcome into
 * a TaskResult, and every other kind returns Unit. invoke builds a fresh instance through create
 * and runs invokeSuspend once. If refreshTokens suspends, the coroutine machinery later calls
 * invokeSuspend again on the same instance with label 1 and the outcome of the refresh.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.nav

import app.dispatch.TaskResult
import api.ApiException
import app.session.AuthRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

/**
 * This is a hand-built coroutine state machine. label 0 is the first run and label 1 resumes after
 * the awaited call suspended. kind picks which body runs. Kind 2, which awaited an `app.work.Session`
 * that no file holds, is left out.
 */
class SuspendTask(
    val receiver: Any?,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(1, completion), (Any?) -> Any? {
    /**
     * Set to 1 just before refreshTokens starts, so that a resume runs the second branch. Any
     * other value reaching invokeSuspend throws.
     */
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        when (kind) {
            // Each start gets its own instance, and therefore its own label. Every kind other than
            // 0 becomes kind 1.
            0 -> SuspendTask(receiver as AuthRepository, completion as Continuation<Any?>, 0)
            else -> SuspendTask(receiver as AuthRepository, completion as Continuation<Any?>, 1)
        } as Continuation<Unit>

    /**
     * p1 is the completion continuation. The result is either COROUTINE_SUSPENDED or the finished
     * value.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> (create(p1 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            else -> (create(p1 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
        }

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind) {
            0 -> {
                val suspendedResult = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        // This check is outside the try, so a failed starting result is thrown
                        // instead of becoming RETRY_LATER.
                        result.throwOnFailure()
                        try {
                            // label has to change before the call, because refreshTokens may
                            // resume this continuation before the call returns.
                            this.label = 1
                            // When the refresh completes without suspending, control falls
                            // straight through to SUCCESS.
                            if ((receiver as AuthRepository)::refreshTokens.startCoroutineUninterceptedOrReturn(this) === suspendedResult) return suspendedResult
                            TaskResult.SUCCESS
                        } catch (error: ApiException) {
                            // An ApiException with isAuthError gives INVALID. Any other
                            // ApiException, such as a server error, gives RETRY_LATER.
                            if (error.isAuthError) TaskResult.INVALID else TaskResult.RETRY_LATER
                        } catch (_: Throwable) {
                            TaskResult.RETRY_LATER
                        }
                    }
                    1 -> {
                        try {
                            // Here the check sits inside the try. A refresh that failed after
                            // suspending then maps the same way as one that threw at once.
                            result.throwOnFailure()
                            TaskResult.SUCCESS
                        } catch (error: ApiException) {
                            if (error.isAuthError) TaskResult.INVALID else TaskResult.RETRY_LATER
                        } catch (_: Throwable) {
                            TaskResult.RETRY_LATER
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> {
                // Kind 1 has no catch, so any failure of refreshTokens passes to the completion.
                val coroutineSingletons = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        this.label = 1
                        if ((receiver as AuthRepository)::refreshTokens.startCoroutineUninterceptedOrReturn(this) === coroutineSingletons) return coroutineSingletons
                        Unit
                    }
                    1 -> {
                        result.throwOnFailure()
                        Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
