package app.canvas

import app.loading.playTurn
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** "Continue": a turn with no input (mode continue) at the chosen model tier. */
internal class ContinueSession(
    private val viewModel: CanvasViewModel,
    private val modelTier: String,
    completion: Continuation<*>?,
    private val label: Int,
) {
    suspend fun run() = playTurn(viewModel, "", "continue", false, modelTier)
}

/** Runs [session] in the view model's scope. */
internal class StateMachineCoroutine(
    private val viewModel: CanvasViewModel,
    private val session: ContinueSession,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = session.run()
}
