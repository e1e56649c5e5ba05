package app.home

import ai.zalbemex.meeto.android.model.World
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.WorldRepository
import app.model.ChannelType
import app.model.DiscoverOption
import app.model.HomeFeed
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The home feed: hero, saves strip and the paged recommendations. The feed loads run in
 * FilterLoadContinuation, the next pages in WorldRefreshContinuation and the saves strip in
 * StatusUpdateContinuation; a newer request id makes an older answer stale.
 */
class HomeViewModel(val repository: WorldRepository) : ViewModel() {
    val feed: MutableState<HomeFeed> =
        mutableStateOf(HomeFeed(null, emptyList(), emptyList(), null, 1, false, ChannelType.ALL, null))
    val recommended: MutableState<List<World>> = mutableStateOf(emptyList())
    var recommendedPage: Int = 1
    var recommendedSeed: Int? = null
    val recommendedHasMore: MutableState<Boolean> = mutableStateOf(false)
    val recommendationChannel: MutableState<ChannelType> = mutableStateOf(ChannelType.ALL)
    val recommendationGenre: MutableState<String?> = mutableStateOf(null)
    val genres: MutableState<List<DiscoverOption>> = mutableStateOf(emptyList())
    val error: MutableState<String?> = mutableStateOf(null)
    val loading: MutableState<Boolean> = mutableStateOf(false)
    private val refreshing = mutableStateOf(false)
    private val recommendedLoading = mutableStateOf(false)

    /** True once a channel or genre was chosen here (or a feed answered); only then is the channel sent. */
    var filterApplied: Boolean = false
    var loaded: Boolean = false
    var initialized: Boolean = false
    var activeRequestId: Int = 0
    var pendingRequestId: Int? = null
    var saveRequestId: Int = 0

    val worlds: List<World> get() = recommended.value
    val hasMore: Boolean get() = recommendedHasMore.value
    val isLoading: Boolean get() = loading.value
    val isRefreshing: Boolean get() = refreshing.value

    /** The first entry loads the feed; a later entry refreshes only the saves strip. */
    fun load() {
        if (initialized) {
            val counter = ++saveRequestId
            viewModelScope.launch { StatusUpdateContinuation(0, this@HomeViewModel, counter).invoke() }
        } else {
            initialized = true
            setLoading(true)
            startFeedLoad()
            viewModelScope.launch { runCatching { genres.value = repository.getDiscoverGenres() } }
        }
    }

    fun refresh() {
        setRefreshing(true)
        startFeedLoad()
    }

    fun retry() {
        error.value = null
        setLoading(true)
        startFeedLoad()
    }

    fun selectChannel(channel: ChannelType) {
        recommendationChannel.value = channel
        filterApplied = true
        setLoading(true)
        startFeedLoad()
    }

    /** The chosen genre id; choosing the selected one again clears it. */
    fun selectGenre(genreId: String) {
        recommendationGenre.value = genreId.takeUnless { it == recommendationGenre.value }
        filterApplied = true
        setLoading(true)
        startFeedLoad()
    }

    /** Waits until the grid's last visible item nears the end, then asks for the next page once. */
    suspend fun loadMoreOnScroll(gridState: LazyStaggeredGridState) {
        snapshotFlow {
            val info = gridState.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            info.totalItemsCount > 0 && last >= info.totalItemsCount - 4
        }.distinctUntilChanged().filter { it }.first()
        if (!recommendedHasMore.value || recommendedLoading.value || pendingRequestId != null) return
        val requestId = activeRequestId
        pendingRequestId = requestId
        setLoading(true)
        viewModelScope.launch { WorldRefreshContinuation(0, this@HomeViewModel, requestId, 0).invoke() }
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun setRefreshing(value: Boolean) {
        refreshing.value = value
    }

    /** Set when a next page failed or came back out of order; paging stops until the feed reloads. */
    fun setRecommendedLoading(value: Boolean) {
        recommendedLoading.value = value
    }

    private fun startFeedLoad() {
        val requestId = ++activeRequestId
        pendingRequestId = null
        setRecommendedLoading(false)
        val version = saveRequestId
        viewModelScope.launch { FilterLoadContinuation(this@HomeViewModel, requestId, version).invoke() }
    }
}
