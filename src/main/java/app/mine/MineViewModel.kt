package app.mine

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiException
import app.catalog.WorldRepository
import app.model.MineWorld
import kotlinx.coroutines.launch

/** The tabs of the mine screen: the worlds I created and the ones I marked. */
enum class MineTab { CREATED, MARKED }

/** How a delete ended; the screen shows it once as a toast. */
enum class DeleteResult { DELETED, PUBLISHED_BLOCKED, FAILED }

/** State of the mine screen (my worlds): the list, its load failure, the delete dialog and its outcome. */
class MineViewModel(val repository: WorldRepository) : ViewModel() {
    val worlds = mutableStateOf<List<MineWorld>?>(null)
    val failed = mutableStateOf(false)
    val pendingDelete = mutableStateOf<MineWorld?>(null)
    val deleting = mutableStateOf(false)
    val event = mutableStateOf<DeleteResult?>(null)

    suspend fun load() {
        failed.value = false
        try {
            worlds.value = repository.getMyWorlds()
        } catch (e: ApiException) {
            failed.value = true
        }
    }

    fun reload() {
        worlds.value = null
        viewModelScope.launch { load() }
    }

    fun requestDelete(world: MineWorld) {
        pendingDelete.value = world
    }

    fun cancelDelete() {
        if (!deleting.value) pendingDelete.value = null
    }

    fun confirmDelete() {
        val world = pendingDelete.value ?: return
        deleting.value = true
        viewModelScope.launch {
            event.value = try {
                repository.deleteWorld(world.worldId)
                worlds.value = worlds.value?.filter { it.worldId != world.worldId }
                DeleteResult.DELETED
            } catch (e: ApiException) {
                // The server refuses a published world with 409200.
                if (e.code == PUBLISHED_CODE) DeleteResult.PUBLISHED_BLOCKED else DeleteResult.FAILED
            } finally {
                deleting.value = false
                pendingDelete.value = null
            }
        }
    }

    private companion object {
        const val PUBLISHED_CODE = 409200
    }
}
