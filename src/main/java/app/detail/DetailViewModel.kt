package app.detail

import ai.weic.rogue.R
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.loading.LoadPageContinuation
import api.ApiException
import kotlin.coroutines.cancellation.CancellationException
import app.catalog.WorldRepository
import app.compose.AppStrings
import app.model.WorldDetail
import app.model.WorldTimelineItem
import kotlinx.coroutines.launch

/**
 * A world's detail screen: the world, my chapters in it, and the like and favourite toggles.
 * The callers also name it detail.LoadState and app.post.LoadState.
 */
class DetailViewModel(val repository: WorldRepository, val worldId: String) : ViewModel() {
    val detail: MutableState<WorldDetail?> = mutableStateOf(null)
    val timelines: MutableState<List<WorldTimelineItem>> = mutableStateOf(emptyList())
    val loading: MutableState<Boolean> = mutableStateOf(false)
    val errorMessage: MutableState<String?> = mutableStateOf(null)
    val liked: MutableState<Boolean> = mutableStateOf(false)
    val favorited: MutableState<Boolean> = mutableStateOf(false)
    val likeCount: MutableState<Int> = mutableStateOf(0)

    /** Set by the first start, so the screen's effect loads once per view model. */
    var started = false

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    /** On the first run only: shows loading, clears the error, loads the world and its chapters. */
    fun start() {
        if (!started) {
            started = true
            reload()
        }
    }

    fun reload() {
        setLoading(true)
        errorMessage.value = null
        viewModelScope.launch {
            try {
                val world = repository.getWorldDetail(worldId)
                detail.value = world
                liked.value = world.isLiked
                favorited.value = world.isFaved
                likeCount.value = world.likeCount
                timelines.value = repository.getWorldTimelines(worldId)
            } catch (e: ApiException) {
                errorMessage.value = e.toUserMessage()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                errorMessage.value = AppStrings.getStringOrEmpty(R.string.detail_load_failed)
            } finally {
                setLoading(false)
            }
        }
    }

    /**
     * Optimistic toggle: liked and the count change at once, the count clamped at zero; the
     * server's answer then sets both, and a failure restores the state from before the tap.
     */
    fun toggleLike() {
        val newValue = !liked.value
        val before = likeCount.value
        liked.value = newValue
        likeCount.value = (before + if (newValue) 1 else -1).coerceAtLeast(0)
        viewModelScope.launch { with(LoadPageContinuation) { toggleLike(newValue, before) } }
    }

    /** The new state shows at once; the server's answer sets it, a failure turns it back. */
    fun toggleFavorite() {
        val newState = !favorited.value
        favorited.value = newState
        viewModelScope.launch {
            runCatching { repository.favoriteWorld(worldId, newState) }
                .onSuccess { favorited.value = it }
                .onFailure { favorited.value = !newState }
        }
    }
}
