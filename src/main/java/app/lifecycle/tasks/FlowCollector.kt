/*
 * Coroutine scope that borrows its upstream's context and runs a session by passing a
 * StateMachineCoroutine as the block to coroutineScope. That block is built from the request
 * wrapped in a ListItemHolder, the shared pending reference and a SuspendTask2 bound to this
 * collector.
 */
package app.lifecycle.tasks

import android.view.View
import app.layout.ListItemHolder
import app.sync.StateMachineCoroutine
import app.nav.SuspendTask2
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class FlowCollector(
        val sourceView: View,
        val state: w3.u_2,
        val upstream: CoroutineScope
) : CoroutineScope {

    override val coroutineContext: CoroutineContext get() = upstream.coroutineContext

    /**
     * Starts as null and is handed to every StateMachineCoroutine that collect builds, so all
     * sessions of one collector share it.
     */
    val pending: AtomicReference<Any?> = AtomicReference(null)

    /** Runs the session for [request] in a child scope; it never returns normally. */
    suspend fun collect(request: m1.v_2): Nothing = coroutineScope(
        StateMachineCoroutine(
            ListItemHolder(request, 11, this),
            pending,
            SuspendTask2(this, null, 10),
            null
        )
    )
}
