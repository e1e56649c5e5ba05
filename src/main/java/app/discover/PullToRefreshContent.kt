package app.discover

import ai.weic.rogue.R
import app.ui.common.ComposeHelpers.stringResource
import app.layout.PullToRefreshScope
import w1.p_2

class PullToRefreshContent(
    private val viewModel: WorldListViewModel,
    private val topPadding: Float,
    private val content: (Any?) -> Unit,
    private val footerContent: (Any?) -> Unit
) : (PullToRefreshScope, p_2, Int) -> Unit {

    override fun invoke(scope: PullToRefreshScope, composer: p_2, int: Int) {
        val errorMessage = viewModel.errorMessage
        val loading = viewModel.loading
        val pages = viewModel.pages
        // The full-screen loading text shows only before any page arrives. Later loads pass
        // loading into the list instead.
        if (pages.value.isEmpty() && loading.value) {
            DiscoverUi.showText(stringResource(R.string.discover_loading, composer), composer, 0)
            return
        }
        // An error replaces the screen only when no pages exist. With pages present, the list
        // still renders.
        if (pages.value.isEmpty() && (errorMessage.value != null)) {
            DiscoverUi.showErrorState(
                errorMessage.value!!,
                viewModel::reload, composer, 0
            )
            return
        }
        DiscoverUi.showWorldList(
            pages.value,
            viewModel.layoutMode.value,
            viewModel.hasMore.value,
            loading.value,
            topPadding,
            viewModel::loadMore,
            content,
            footerContent,
            composer,
            0
        )
    }
}
