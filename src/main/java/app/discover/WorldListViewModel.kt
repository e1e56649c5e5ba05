package app.discover

import ai.weic.rogue.R
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import api.ApiException
import app.catalog.WorldRepository
import app.compose.AppStrings
import app.model.DiscoverCatalog
import ai.zalbemex.meeto.android.model.World
import kotlinx.coroutines.launch

class WorldListViewModel(
    val repository: WorldRepository,
) : ViewModel() {
    var initialized = false
    /** 初始值取自仓库的状态 */
    val filters = mutableStateOf(repository.initialData() ?: DiscoverCatalog(ArrayList(), emptyList()))
    var initialData by filters
    /** 当前查询词 / 排序 / 标签 / 排版模式四个筛选状态 */
    var query by mutableStateOf("")
    val selectedSort = mutableStateOf("hot")
    var sortType by selectedSort
    val selectedGenre = mutableStateOf("")
    var tag by selectedGenre
    val viewMode = mutableStateOf(DiscoverViewMode.GRID)
    var layoutMode by viewMode
    /** 世界列表当前已加载的所有项（重新加载时被替换，加载更多时追加） */
    val worlds = mutableStateOf<List<World>>(emptyList())
    var pages by worlds
    /** 是否还有下一页数据可加载 */
    var hasMore by mutableStateOf(false)
    /** 当前页码（重新加载时先置 1，之后取接口返回的页码） */
    var nextPage = 1
    /** 是否正加载中 */
    val isLoading = mutableStateOf(false)
    var loading by isLoading
    /** 最近一次加载错误信息 */
    var errorMessage by mutableStateOf<String?>(null)
    /** The rating picked in the filter sheet; it is kept here and not sent with the search. */
    val rating = mutableStateOf("")
    /** True while a reload (first load, pull, retry or a new filter) runs. */
    val isRefreshing = mutableStateOf(false)

    /**
     * Loads page 1 again with the current filters. The genre and sort options are asked for on the
     * first reload; a failure leaves them for the next one.
     */
    fun reload() {
        if (!initialized) {
            viewModelScope.launch {
                runCatching { repository.getDiscover() }.onSuccess {
                    filters.value = it
                    initialized = true
                }
            }
        }
        viewModelScope.launch {
            isRefreshing.value = true
            try {
                LoadMorePages(this@WorldListViewModel, 2).run()
            } finally {
                isRefreshing.value = false
            }
        }
    }

    /** The next page, while one is left and nothing is loading. */
    fun loadMore() {
        if (!loading && hasMore) {
            viewModelScope.launch { LoadMorePages(this@WorldListViewModel, 1).run() }
        }
    }

    /** A genre chip toggles: picking the picked genre again clears it (the server lists no "all"). */
    fun selectGenre(id: String) {
        tag = if (tag == id) "" else id
        reload()
    }

    fun selectSort(id: String) {
        sortType = id
        reload()
    }

    /** Flips between GRID and LIST. */
    fun toggleView() {
        layoutMode = if (layoutMode == DiscoverViewMode.GRID) DiscoverViewMode.LIST else DiscoverViewMode.GRID
    }

    /** The pages reload only when the rating changes. */
    fun applyRating(value: String) {
        if (value != rating.value) {
            rating.value = value
            reload()
        }
    }

    companion object {
        /** 重新加载第 1 页：维护分页状态，出错时清空 pages 并记录错误信息 */
        suspend fun loadWorlds(viewModel: WorldListViewModel) {
            viewModel.loading = true
            try {
                // Cleared first so a successful reload never shows an earlier error.
                viewModel.errorMessage = null
                // Reset before the request so a failed reload leaves no page number from an
                // earlier query.
                viewModel.nextPage = 1
                try {
                    val result = viewModel.repository.searchWorlds(
                        query = viewModel.query,
                        sortType = viewModel.sortType,
                        tag = viewModel.tag,
                        page = 1,
                        pageSize = 20,
                    )
                    viewModel.pages = result.items
                    viewModel.nextPage = result.page
                    viewModel.hasMore = result.hasMore
                } catch (ex: ApiException) {
                    // Both failure paths clear the list so results from earlier filters are not
                    // shown; an ApiException supplies its own message, anything else the generic
                    // load-failed text.
                    viewModel.pages = emptyList()
                    viewModel.hasMore = false
                    viewModel.errorMessage = ex.toUserMessage()
                } catch (t: Throwable) {
                    viewModel.pages = emptyList()
                    viewModel.hasMore = false
                    viewModel.errorMessage = AppStrings.getStringOrEmpty(R.string.common_load_failed)
                }
            } finally {
                // Runs even if a catch block throws, so loading never stays true.
                viewModel.loading = false
            }
        }
    }
}
