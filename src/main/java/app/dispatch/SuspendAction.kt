/*
 * Runs one short reaction chosen by kind, mostly passing a value on to UI state or a callback and
 * then clearing a view-model field, or reporting a closed realtime socket. input, first and second
 * are untyped, and each branch casts them to the types it expects, so callers must place them in
 * the order that branch reads them. invoke builds a copy through create and runs it at once. No
 * branch suspends, so every run finishes inside that call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.dispatch

import ai.weic.rogue.R
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.canvas.CanvasViewModel
import app.canvas.VoicePlayer
import app.gardefen.GardeFenViewModel
import app.editor.EditorViewModel
import app.mine.DeleteResult
import app.mine.MineViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import okhttp3.Response
import okhttp3.WebSocket
import rewards.RewardsState
import rewards.Shown

/**
 * One suspend block per kind. input is the block's argument (kind 1) or a captured value; first
 * and second are captured values.
 * Left out: kind 1 (forwards a signed-in session's message and quick-action flows to an editor's
 * flows: SignedIn, QuickAction and the *Requested events are held by no file, and GestureListener
 * has no such flows); kind 9 (prunes a set against ApiService.state() and a ReportState, which no
 * file holds).
 */
class SuspendAction(
    private val kind: Int,
    private var input: Any?,
    private val first: Any?,
    private val second: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (Any?, Continuation<Any?>) -> Any? {

    /**
     * This is the kind-1 form: input starts null and create fills it from the block's argument.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?) : this(1, null, first, second, completion)

    /**
     * Only kind 1 takes the argument as input; other kinds ignore value and keep the captured
     * input.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (kind) {
        1 -> {
            val action = SuspendAction(first, second, completion as Continuation<Any?>)
            action.input = value
            action
        }
        else -> SuspendAction(kind, input, first, second, completion as Continuation<Any?>)
    }

    /**
     * Kind 1 passes back invokeSuspend's result; other kinds discard it and return Unit.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? = when (kind) {
        1 -> (create(p1, p2) as SuspendAction).invokeSuspend(Result.success(Unit))
        else -> {
            (create(p1, p2) as SuspendAction).invokeSuspend(Result.success(Unit))
            Unit
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        when (kind) {
            0 -> {
                val client = input as RealtimeClient
                val socket = first as WebSocket
                // A missing response reaches handleClosed as code 0.
                val response = second as Response?
                client.handleClosed(socket, response?.code ?: 0)
            }
            2 -> {
                // A null input leaves both states untouched; non-null text is copied in and
                // startError is cleared.
                val value = input as String?
                if (value != null) {
                    (second as MutableState<String>).value = value
                    (first as GardeFenViewModel).startError.value = null
                }
            }
            3 -> {
                // Non-null text goes to the callback first, and only then is resultName reset to
                // null.
                val value = input as String?
                if (value != null) {
                    (first as (String) -> Unit)(value)
                    (second as GardeFenViewModel).resultName.value = null
                }
            }
            4 -> {
                val value = input as String?
                if (value != null) {
                    (second as MutableState<String>).value = value
                    (first as EditorViewModel).setError(null)
                }
            }
            5 -> {
                val value = input as String?
                if (value != null) {
                    (first as (String) -> Unit)(value)
                    (second as EditorViewModel).savedId.value = null
                }
            }
            6 -> {
                val context = first as Context
                val result = input as DeleteResult
                // The when covers all three DeleteResult values, and each maps to its own string
                // resource.
                val text = when (result) {
                    DeleteResult.DELETED -> context.getString(R.string.mine_deleted)
                    DeleteResult.PUBLISHED_BLOCKED -> context.getString(R.string.mine_delete_published_blocked)
                    DeleteResult.FAILED -> context.getString(R.string.mine_delete_failed)
                }
                // Duration 0 is Toast.LENGTH_SHORT; the event is cleared only after the toast is
                // shown.
                Toast.makeText(context, text, 0).show()
                (second as MineViewModel).event.value = null
            }
            7 -> {
                // countItems is read through Number: a count of 0 changes nothing, while a count
                // of 2 sets the flag to true and emits Shown(1, 3).
                if (((input as CanvasViewModel).countItems() as Number).toInt() > 0) {
                    val state = second as MutableState<Boolean>
                    state.value = true
                    val sink = first as RewardsState
                    sink.emit(Shown(1, 3))
                }
            }
            8 -> {
                // input is a string resource id; null skips the toast and leaves errorResId as it
                // is.
                val messageRes = input as Int?
                if (messageRes != null) {
                    val context = first as Context
                    Toast.makeText(context, context.getString(messageRes), 0).show()
                    (second as VoicePlayer).errorResId = null
                }
            }
            else -> Unit
        }
        // Every kind, including those the else branch catches, ends here with Unit.
        return Unit
    }
}
