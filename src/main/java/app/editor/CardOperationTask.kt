/*
 * Deletes or updates one card of the current world through the repository: kind 0 deletes by the
 * card's id, and any other value sends the whole card as an update. Failures set the view model's
 * error text, using the server's message for an ApiException.
 */
package app.editor

import api.ApiException
import kotlin.coroutines.cancellation.CancellationException
import app.compose.AppStrings
import app.model.WorldCard
import ai.weic.rogue.R

/** Deletes or saves one card through the world repository. */
class CardOperationTask(
    val viewModel: EditorViewModel,
    val card: WorldCard,
    val kind: Int,
) {
  suspend fun run() {
    if (kind == 0) {
      try {
        viewModel.repository.deleteCard(
            viewModel.cardId,
            card.id,
        )
      } catch (e: ApiException) {
        viewModel.setError(e.toUserMessage())
      } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine stops rather than reporting a delete failure.
        if (e is CancellationException) throw e
        viewModel.setError(AppStrings.getStringOrEmpty(R.string.editor_card_delete_failed))
      }
    } else {
      try {
        viewModel.repository.updateCard(
            viewModel.cardId,
            card,
        )
      } catch (e: ApiException) {
        viewModel.setError(e.toUserMessage())
      } catch (e: Throwable) {
        if (e is CancellationException) throw e
        viewModel.setError(AppStrings.getStringOrEmpty(R.string.editor_card_save_failed))
      }
    }
  }
}
