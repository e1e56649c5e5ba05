package app.discover

import ai.weic.rogue.R
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import api.ApiException
import app.catalog.WorldRepository
import app.compose.AppStrings
import ai.zalbemex.meeto.android.model.World

class WorldListViewModel(
    val repository: WorldRepository,
) : ViewModel() {
    var initialized = false
    /** 初始值取自仓库的状态 */
    var initialData by mutableStateOf(repository.initialData())
    /** 当前查询词 / 排序 / 标签 / 排版模式四个筛选状态 */
    var query by mutableStateOf("")
    var sortType by mutableStateOf("hot")
    var tag by mutableStateOf("")
    var layoutMode by mutableStateOf(ApiService.GRID)
    /** 世界列表当前已加载的所有项（重新加载时被替换，加载更多时追加） */
    var pages by mutableStateOf<List<World>>(emptyList())
    /** 是否还有下一页数据可加载 */
    var hasMore by mutableStateOf(false)
    /** 当前页码（重新加载时先置 1，之后取接口返回的页码） */
    var nextPage = 1
    /** 是否正加载中 */
    var loading by mutableStateOf(false)
    /** 最近一次加载错误信息 */
    var errorMessage by mutableStateOf<String?>(null)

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
