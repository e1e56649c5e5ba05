package app.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ai.weic.rogue.R
import api.ApiException
import kotlin.coroutines.cancellation.CancellationException
import app.catalog.WorldRepository
import app.compose.AppStrings
import app.model.HistoryFilterOption
import app.model.Labeled
import kotlinx.coroutines.launch

/**
 * The history route's state: [timelineId] is the timeline whose history this is and [totalCount]
 * the turn to open at. [hasMore] holds whether the server has more pages, and [expandedIndex] the
 * focused card.
 */
class HistoryViewModel(
    val repository: WorldRepository,
    val timelineId: String,
    val totalCount: Int,
) : ViewModel() {
    var page = 0
    var isLastPage = false

    var items by mutableStateOf<List<Labeled>>(emptyList())
        private set
    var selectedFilter by mutableStateOf("all")
        private set
    var filters by mutableStateOf<List<HistoryFilterOption>>(emptyList())
        private set
    var loading by mutableStateOf(false)
        internal set
    var error by mutableStateOf<String?>(null)
        internal set
    var hasMore by mutableStateOf(false)
        private set
    var expandedIndex by mutableStateOf<Int?>(null)
        private set

    /**
     * With totalCount 120, reload fetches (120 + 49) / 50 = 3 pages, rounding up.
     */
    val pageSize = 50

    fun reload() {
        // With items cleared and loading set, the screen shows its loading message.
        items = emptyList()
        expandedIndex = null
        page = 0
        // With no filter the whole known history is fetched again, page by page.
        val pageCount = if (selectedFilter == "all" && totalCount > 0) {
            (totalCount + pageSize - 1) / pageSize
        } else {
            // A filtered view, or a totalCount of zero or less, loads only one page.
            1
        }
        loading = true
        error = null
        // Captured so the pages are loaded for the filter selected now, even if the selection
        // changes meanwhile.
        val requestedFilter = selectedFilter
        viewModelScope.launch { loadPages(requestedFilter, pageCount, false) }
    }

    /** Set by the screen's first start, so the history loads once per view model. */
    @JvmField
    var loaded = false

    /**
     * Loads pages 1 to [pageCount] of [requested]: the first as [append] says, the others appended,
     * each only while the filter is still [requested], no load failed and the server has more.
     */
    suspend fun loadPages(requested: String, pageCount: Int, append: Boolean) {
        for (pageIndex in 1..pageCount) {
            if (pageIndex > 1 && (requested != selectedFilter || error != null || !hasMore)) break
            if (pageIndex > 1) loading = true
            loadHistoryPage(requested, append || pageIndex > 1, pageIndex)
        }
    }

    suspend fun loadHistoryPage(requested: String, append: Boolean, pageIndex: Int) {
        try {
            val historyPage = repository.getHistory(timelineId, requested, pageIndex, pageSize)
            // A result is dropped if the filter changed while loading, so a stale page never
            // overwrites a newer one. The error and finally branches follow the same rule.
            if (requested == selectedFilter) {
                items = if (append) items + historyPage.cards else historyPage.cards
                filters = historyPage.filters
                page = historyPage.page
                hasMore = historyPage.hasMore
                if (selectedFilter == "all") {
                    // On "all", the item of this page whose code matches totalCount is focused.
                    // No match on a fresh load gives null.
                    val index = historyPage.cards.indexOfFirst { it.getCode() == totalCount }
                    if (index >= 0) {
                        expandedIndex = items.size - historyPage.cards.size + index
                    } else if (!append) {
                        expandedIndex = null
                    }
                }
            }
        } catch (e: ApiException) {
            if (requested == selectedFilter) {
                error = e.toUserMessage()
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            if (requested == selectedFilter) {
                error = AppStrings.getStringOrEmpty(R.string.common_load_failed)
            }
        } finally {
            // Only the request for the current filter clears loading, so a stale request cannot
            // end a newer request's loading state.
            if (requested == selectedFilter) {
                loading = false
            }
        }
    }

    /** Shows only the cards of filter [id] ("all" for every card), loaded afresh. */
    fun selectFilter(id: String) {
        if (id != selectedFilter) {
            selectedFilter = id
            reload()
        }
    }

    /** The next page of the selected filter, appended; only while idle, with more to load. */
    fun loadMore() {
        if (!loading && hasMore && page > 0) {
            loading = true
            error = null
            val requested = selectedFilter
            viewModelScope.launch { loadHistoryPage(requested, true, page + 1) }
        }
    }

    fun retry() = reload()

    /** The focused card was shown: no card stays focused. */
    fun consumeFocus() {
        expandedIndex = null
    }
}
