package app.loading

import api.ApiException
import app.canvas.CanvasViewModel
import app.catalog.ErrorResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext

/** Sends the player's turn ([input] in [mode]) and streams the narrator's answer to the canvas. */
class SubmitTurn(
    private val viewModel: CanvasViewModel,
    private val mode: String,
    private val input: String,
    private val aiAssist: Boolean,
    private val modelTier: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = playTurn(viewModel, input, mode, aiAssist, modelTier)
}

/**
 * One turn on the canvas: while it streams the view model is busy (isLimited, pendingTurn), and
 * what comes after the cut-off is this turn's. A refused or broken turn reaches the canvas as its
 * error event (-1 when the server gave no code); its end bumps limitSignal, so the host's account
 * is read again.
 */
suspend fun playTurn(viewModel: CanvasViewModel, input: String, mode: String, aiAssist: Boolean, modelTier: String?) {
    viewModel.pendingTurn.value = coroutineContext[Job]
    viewModel.isLimited.value = true
    viewModel.cutoffIndex.value = viewModel.messages.size
    try {
        viewModel.repository.submitTurn(viewModel.sceneId, input, mode, aiAssist, modelTier)
    } catch (e: CancellationException) {
        throw e
    } catch (e: ApiException) {
        viewModel.repository.events.emit(ErrorResult(e.code))
    } catch (e: Throwable) {
        viewModel.repository.events.emit(ErrorResult(-1))
    } finally {
        viewModel.isLimited.value = false
        viewModel.pendingTurn.value = null
        viewModel.limitSignal.value = viewModel.limitSignal.value + 1
    }
}
