package app.editor

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiException
import kotlin.coroutines.cancellation.CancellationException
import app.catalog.WorldRepository
import app.compose.AppStrings
import ai.weic.rogue.R
import app.model.CardType
import app.model.CardVisibility
import app.model.PlotComponent
import app.model.WorldCard
import app.model.WorldDraft
import kotlinx.coroutines.launch

/** The parts of the editor's content view: the plot components, the opening text and the cards. */
enum class EditorTab { PLOT, OPENING, CARDS }

/** The editor's two views: the world's details (title, rating, ...) and its content. */
enum class ContentMode { DETAILS, CONTENT }

/** Whether the edits are on the server: a save's outcome sets SAVED or UNSAVED. */
enum class SaveState { SAVED, SAVING, UNSAVED }

class EditorViewModel(
    val repository: WorldRepository,
    initialId: String,
) : ViewModel() {
  /**
   * Plain field, not Compose state, so changing it alone does not trigger recomposition.
   */
  var genre: String? = null
  var loaded = false
  /** Set when the one-shot load is launched, so it runs once per view model. */
  var started = false
  val idState = mutableStateOf(initialId)
  val selectedTab = mutableStateOf(EditorTab.PLOT)
  val contentMode = mutableStateOf(ContentMode.DETAILS)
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

  /** Launches the one-shot load the first time the editor shows this view model. */
  fun start() {
    if (!started) {
      started = true
      viewModelScope.launch { load() }
    }
  }

  /**
   * Opens the draft: a blank id creates a new world first; then the draft and its cards are read.
   * While it runs the editor is disabled.
   */
  suspend fun load() {
    enabled.value = false
    try {
      if (cardId.isBlank()) idState.value = repository.createWorld()
      applySnapshot(repository.getWorldDraft(cardId))
      cards.clear()
      cards.addAll(repository.getWorldCards(cardId))
      loaded = true
      setError(null)
    } catch (e: ApiException) {
      setError(e.toUserMessage())
    } catch (e: Exception) {
      if (e is CancellationException) throw e
      setError(AppStrings.getStringOrEmpty(R.string.editor_load_failed))
    } finally {
      enabled.value = true
    }
  }

  fun setError(message: String?) {
    error.value = message
  }

  private var editedWhileSaving = false

  fun setSaveState(state: SaveState) {
    val next = if (state == SaveState.SAVED && editedWhileSaving) SaveState.UNSAVED else state
    if (state != SaveState.SAVING) editedWhileSaving = false
    saveState.value = next
  }

  /**
   * While a save runs, the state stays SAVING; an edit made meanwhile turns that save's SAVED
   * outcome into UNSAVED.
   */
  fun markUnsaved() {
    if (saveState.value == SaveState.SAVING) {
      editedWhileSaving = true
      return
    }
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
