/*
 * Chooses what the discover box shows from the view model's state: a loading message, an error
 * view with a retry, or the world list.
 */
package app.discover

import ai.weic.rogue.R
import app.ui.common.ComposeHelpers.stringResource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

class PullToRefreshContent(
    private val viewModel: WorldListViewModel,
    private val topPadding: Float,
    private val content: (Any?) -> Unit,
    private val footerContent: (Any?) -> Unit
) : (BoxScope, Composer, Int) -> Unit {

    override fun invoke(scope: BoxScope, composer: Composer, int: Int) {
        val errorMessage = viewModel.errorMessage
        val loading = viewModel.isLoading
        val pages = viewModel.worlds
        // Loading is checked before the error, so an empty list that is still loading shows the
        // loading text even if errorMessage is set.
        if (pages.value.isEmpty() && loading.value) {
            DiscoverUi.showText(stringResource(R.string.discover_loading, composer), composer, 0)
            return
        }
        // The error view appears only while no worlds are loaded. Once worlds exist, errors and
        // loading fall through to the list, which receives loading.value.
        if (pages.value.isEmpty() && (errorMessage != null)) {
            DiscoverUi.showErrorState(
                errorMessage,
                viewModel::reload, composer, 0
            )
            return
        }
        DiscoverUi.showWorldList(
            pages.value,
            viewModel.viewMode.value,
            viewModel.hasMore,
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
