/*
 * Runs one editor action chosen by kind against the repository, using the view model's current
 * world id: 0 creates an empty character card, 1 saves the world snapshot and then publishes it,
 * and any other value only saves. Both save paths set SAVING first and end in SAVED or UNSAVED.
 * Failures become the view model's error text, with the server's message for an ApiException.
 */
package app.editor

import api.ApiException
import kotlin.coroutines.cancellation.CancellationException
import app.compose.AppStrings
import app.model.CardKind
import ai.weic.rogue.R

/** Runs one editor card creation, publish, or save operation. */
class EditorActionTask(
    val viewModel: EditorViewModel,
    val kind: Int,
) {
  suspend fun run() {
    when (kind) {
      0 -> {
        try {
          // The new card goes in at index 0, so it shows first; nothing is added if createCard
          // throws.
          viewModel.cards.add(
              0,
              viewModel.repository.createCard(viewModel.cardId, CardKind.CHARACTER, "", "", mapOf()),
          )
        } catch (e: ApiException) {
          viewModel.setError(e.toUserMessage())
        } catch (e: Throwable) {
          if (e is CancellationException) throw e
          viewModel.setError(AppStrings.getStringOrEmpty(R.string.editor_card_create_failed))
        }
      }
      1 -> {
        val repository = viewModel.repository
        viewModel.setSaveState(SaveState.SAVING)
        try {
          repository.saveWorld(viewModel.createSnapshot())
          // Publishing runs only after saveWorld has returned without throwing; if either call
          // fails, the state falls back to UNSAVED.
          repository.publishWorld(viewModel.cardId)
          viewModel.setSaveState(SaveState.SAVED)
          // savedId is set only after both the save and the publish succeed.
          viewModel.savedId.value = viewModel.cardId
        } catch (e: ApiException) {
          viewModel.setSaveState(SaveState.UNSAVED)
          viewModel.setError(e.toUserMessage())
        } catch (e: Throwable) {
          if (e is CancellationException) throw e
          viewModel.setSaveState(SaveState.UNSAVED)
          viewModel.setError(AppStrings.getStringOrEmpty(R.string.editor_publish_failed))
        }
      }
      else -> {
        viewModel.setSaveState(SaveState.SAVING)
        try {
          viewModel.repository.saveWorld(viewModel.createSnapshot())
          viewModel.setSaveState(SaveState.SAVED)
        } catch (e: ApiException) {
          viewModel.setSaveState(SaveState.UNSAVED)
          viewModel.setError(e.toUserMessage())
        } catch (e: Throwable) {
          if (e is CancellationException) throw e
          viewModel.setSaveState(SaveState.UNSAVED)
          viewModel.setError(AppStrings.getStringOrEmpty(R.string.common_save_failed))
        }
      }
    }
  }
}
