/*
 * Holds Compose state for a character-creation form. GardeFenCoroutine reads fields, repository,
 * characterId and forceRefresh from it and writes loading, startError, resultName, resultError and
 * finished, while page chooses which opening input is shown.
 */
package app.gardefen

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.catalog.WorldRepository
import app.model.OpeningInput

// State of the character-creation form: the opening inputs, the typed field values, the current page
// and the progress and outcome of a create request.
class GardeFenViewModel(
    val repository: WorldRepository,
    val characterId: String,
    val forceRefresh: Boolean,
) : ViewModel() {
    companion object

    var dirty = false

    val characters = mutableStateOf<List<OpeningInput>?>(null)
    val fields = mutableStateOf(emptyMap<String, String>())
    val page = mutableStateOf(0)
    val loading = mutableStateOf(false)
    val startError = mutableStateOf<String?>(null)
    val resultName = mutableStateOf<String?>(null)
    val finished = mutableStateOf(false)
    val resultError = mutableStateOf<String?>(null)

    /**
     * Clamps the page into the list's range, so page 5 with three inputs yields the third; null
     * when the list is null or empty.
     */
    val currentCharacter: OpeningInput?
        get() = characters.value
            ?.let { list -> list.getOrNull(currentPage.coerceAtMost((characters.value?.size ?: 0) - 1).coerceAtLeast(0)) }
            ?.takeIf { !characters.value.isNullOrEmpty() }

    val currentPage: Int
        get() = page.value

    /**
     * Null is never selectable; a required input needs a non-blank value.
     */
    fun isSelectable(c: OpeningInput?): Boolean =
        c != null && (!c.required || fields.value[c.key].orEmpty().trim().isNotEmpty())

    fun setFinished(value: Boolean) { finished.value = value }

    fun putField(key: String, value: String) {
        // Assigns a new map rather than mutating the old one, so the state value itself changes.
        fields.value = if (fields.value.isEmpty()) mapOf(key to value) else fields.value.toMutableMap().apply { put(key, value) }
    }
}
