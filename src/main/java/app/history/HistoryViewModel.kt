package app.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.WorldRepository
import app.model.Labeled
import kotlinx.coroutines.launch

class HistoryViewModel(
    val repository: WorldRepository,
    val filter: String,
    val totalCount: Int,
) : ViewModel() {
    var page = 0
    var isLastPage = false

    var items by mutableStateOf<List<Labeled>>(emptyList())
        private set
    var selectedFilter by mutableStateOf("all")
        private set
    var filters by mutableStateOf<List<String>>(emptyList())
        private set
    var loading by mutableStateOf(false)
        private set
    var error by mutableStateOf<String?>(null)
        private set
    var refreshing by mutableStateOf(false)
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
}
