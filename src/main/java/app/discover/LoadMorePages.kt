package app.discover

import kotlin.coroutines.cancellation.CancellationException

/**
 * 世界列表的加载：根据 [switchId] 选择重新加载（整表替换）或加载更多（追加到末尾），
 * 调用 [WorldListViewModel.repository] 的接口，再把结果写回 ViewModel 的 Compose State。
 */
internal class LoadMorePages(
    private val viewModel: WorldListViewModel,
    private val switchId: Int,
) {
    /**
     * 按 [switchId] 选择加载方式：
     * - `1`：[loadMore]
     * - `else`：[WorldListViewModel.loadWorlds]
     */
    suspend fun run() {
        when (switchId) {
            1 -> loadMore()
            else -> WorldListViewModel.loadWorlds(viewModel)
        }
    }

    /**
     * 加载更多：页码为 `nextPage + 1`，每页 20 条；成功 → `pages += result.items`、`nextPage = result.page`、`hasMore = result.hasMore`；取消 → 重新抛出；其他异常 → `hasMore = false`，确保 loading 复位。
     */
    private suspend fun loadMore() {
        viewModel.loading = true
        try {
            // Asks for the page after the last one loaded, using the filters current at call time;
            // for example, nextPage 3 requests page 4.
            val result = viewModel.repository.searchWorlds(viewModel.query, viewModel.sortType, viewModel.tag, page = viewModel.nextPage + 1, pageSize = 20)
            viewModel.pages = viewModel.pages + result.items
            viewModel.nextPage = result.page
            viewModel.hasMore = result.hasMore
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // A failure only stops paging: loaded items stay and errorMessage is not set.
            viewModel.hasMore = false
        } finally {
            viewModel.loading = false
        }
    }
}
