package app.editor

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.catalog.WorldRepository
import app.model.CardType
import app.model.CardVisibility
import app.model.PlotComponent
import app.model.WorldCard
import app.model.WorldDraft

class EditorViewModel(
    val repository: WorldRepository,
    initialId: String,
) : ViewModel() {
  /**
   * Plain field, not Compose state, so changing it alone does not trigger recomposition.
   */
  var genre: String? = null
  var loaded = false
  val idState = mutableStateOf(initialId)
  val selectedTab = mutableStateOf(EditorTab.PLOT)
  val enabled = mutableStateOf(true)
  val error = mutableStateOf<String?>(null)
  val saveState = mutableStateOf(SaveState.SAVED)
  val savedId = mutableStateOf<String?>(null)
  val opening = mutableStateOf("")
  val types = mutableStateListOf<PlotComponent>()
  val title = mutableStateOf("")
  val description = mutableStateOf("")
  val option = mutableStateOf<CardVisibility?>(null)
  val tags = mutableStateListOf<String>()
  val cards = mutableStateListOf<WorldCard>()

  val openingText: String
    get() = opening.value

  val cardId: String
    get() = idState.value

  fun setError(message: String?) {
    error.value = message
  }

  fun setSaveState(state: SaveState) {
    saveState.value = state
  }

  /**
   * While a save runs, the state stays SAVING; that save's own outcome sets SAVED or UNSAVED.
   */
  fun markUnsaved() {
    if (saveState.value == SaveState.SAVING) return
    setSaveState(SaveState.UNSAVED)
  }

  /**
   * Replaces every field and list from the draft instead of merging, so earlier edits are dropped.
   */
  fun applySnapshot(world: WorldDraft) {
    opening.value = world.opening
    types.clear()
    // Without stored components, start with one empty component per card type.
    types.addAll(
        world.plotComponents.ifEmpty {
          CardType.entries.map { type -> PlotComponent(type, type.displayName, "") }
        }
    )
    title.value = world.title
    description.value = world.description
    option.value = world.visibility
    genre = world.genre
    tags.clear()
    tags.addAll(world.tags)
  }

  /**
   * Lists are copied with toList, so later edits do not change a snapshot already handed to the
   * repository.
   */
  fun createSnapshot(): WorldDraft =
      WorldDraft(
          id = cardId,
          title = title.value,
          description = description.value,
          genre = genre,
          visibility = option.value,
          tags = tags.toList(),
          opening = openingText,
          plotComponents = types.toList(),
      )

  companion object
}
