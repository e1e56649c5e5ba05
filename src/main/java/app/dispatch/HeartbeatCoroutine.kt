/*
 * Runs two coroutine bodies over one RealtimeClient, chosen by kind. Kind 0 awaits
 * session.config.refreshSession and turns its HeartbeatState into a reconnect request or a session
 * teardown. Kind 1 waits heartbeatConfig.intervalMs and then loops: it checks for an activity
 * timeout, sends a ping envelope and waits again, until the client is inactive, the interval is
 * null or the timeout fires. step records where a suspended run resumes, and invoke always runs a
 * fresh copy made by create.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.dispatch

import app.util2.AppUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.delay
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class HeartbeatCoroutine(
    private val kind: Int,
    private val session: RealtimeClient,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (Any?, Continuation<Any?>) -> Any? {

    /**
     * Resume point: 0 on the first run, 1 after a suspension; any other value throws.
     */
    private var step: Int = 0

    /**
     * Ignores value; the copy keeps kind and session and starts at step 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (kind) {
        0 -> HeartbeatCoroutine(0, session, completion as Continuation<Any?>)
        else -> HeartbeatCoroutine(1, session, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? = when (kind) {
        0 -> (create(p1, p2) as HeartbeatCoroutine).invokeSuspend(Result.success(Unit))
        else -> (create(p1, p2) as HeartbeatCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                when (step) {
                    0 -> {
                        result.throwOnFailure()
                        step = 1
                        // step is set to 1 before the call, so a suspended refreshSession resumes
                        // through branch 1 with its HeartbeatState.
                        val next = session.config::refreshSession.startCoroutineUninterceptedOrReturn(this as Continuation<HeartbeatState>)
                        if (next === suspended) return suspended
                        return handleState(next as HeartbeatState)
                    }
                    1 -> {
                        result.throwOnFailure()
                        return handleState(result.getOrNull() as HeartbeatState)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> {
                if (step == 0) {
                    result.throwOnFailure()
                    if (!session.active) return Unit
                    step = 1
                    val interval = (session.heartbeatConfig.intervalMs ?: return Unit).toLong()
                    // Once the first wait ends, the run enters the loop, so the first ping goes
                    // out one interval after start.
                    if (suspend { delay(interval) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === suspended) return suspended
                } else if (step == 1) {
                    result.throwOnFailure()
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    val config = session.heartbeatConfig
                    val last = session.lastActivityMillis
                    // With timeoutMs 30000, lastActivityMillis 1000 and clock 31000, the gap is
                    // 30000 and counts as expired; a null timeoutMs never expires.
                    if (config.timeoutMs != null && session.clock() - last >= config.timeoutMs) {
                        // It closes with GOING_AWAY_STATUS, schedules reconnect(false) and ends the loop
                        // without sending.
                        session.disconnect(GOING_AWAY_STATUS, "heartbeat_timeout")
                        session.scheduleReconnect(false)
                        break
                    }
                    val map = LinkedHashMap<String, JsonElement>()
                    val sentAt = JsonPrimitive(System.currentTimeMillis())
                    map["sent_at"] = sentAt
                    session.send(AppUtils.encodeClientEnvelope("ping", JsonObject(map)))
                    // Activity is checked only after sending, so a client that went inactive
                    // during the wait still gets one ping.
                    if (!session.active) break
                    step = 1
                    // intervalMs is reread each round, and a null value ends the loop.
                    val next = (session.heartbeatConfig.intervalMs ?: break).toLong()
                    if (suspend { delay(next) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === suspended) return suspended
                }
                return Unit
            }
        }
    }

    /**
     * ALIVE and STALE both request a reconnect and differ only in the flag; DEAD stops the
     * heartbeat, drops the socket, resets the wallet and calls onStop without reconnecting.
     */
    private fun handleState(state: HeartbeatState): Any {
        when (state) {
            HeartbeatState.ALIVE -> session.scheduleReconnect(true)
            HeartbeatState.STALE -> session.scheduleReconnect(false)
            HeartbeatState.DEAD -> {
                session.active = false
                session.heartbeatJob?.cancel(null)
                session.heartbeatJob = null
                session.socket = null
                session.sessionState.wallet.reset()
                (session.sessionState.onStop.value as () -> Unit)()
            }
        }
        return Unit
    }
}
