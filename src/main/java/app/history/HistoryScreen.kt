/*
 * Lays out the history route as a column: top spacing, an optional filter chip row, then one body
 * chosen from the view model's state. While items is empty, a loading message, an error card with
 * retry, a filter-empty message or a plain empty message takes its place. Otherwise the paged list
 * shows, wired to loadMore for the next page and to consumeFocus to clear the focused card.
 */
package app.history

import ai.weic.rogue.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui2.ErrorRetryCard
import app.ui2.FilterChipRow
import app.ui2.HistoryList
import app.ui2.HistoryMessage

@Composable
fun HistoryScreen(
    topPadding: Dp,
    viewModel: HistoryViewModel,
    listState: LazyListState,
    bottomPadding: Dp,
) {
    Column(Modifier.fillMaxSize()) {
        // Leaves 50 dp below the given top padding, so a topPadding of 24.dp gives a spacer 74.dp
        // tall.
        Spacer(Modifier.height(topPadding + 50.dp))
        if (viewModel.filters.isNotEmpty()) {
            FilterChipRow(viewModel.filters, viewModel.selectedFilter, viewModel::selectFilter)
        }
        when {
            // Branches are tried in order, so loading outranks a stored error, and an error
            // outranks the filter-empty message.
            viewModel.items.isEmpty() && viewModel.loading ->
                HistoryMessage(stringResource(R.string.history_loading))
            viewModel.items.isEmpty() && viewModel.error != null ->
                ErrorRetryCard(viewModel.error!!, viewModel::retry)
            viewModel.items.isEmpty() && viewModel.selectedFilter != "all" ->
                HistoryMessage(stringResource(R.string.history_filter_empty))
            viewModel.items.isEmpty() ->
                HistoryMessage(stringResource(R.string.history_empty))
            else ->
                HistoryList(
                    viewModel.items,
                    viewModel.hasMore,
                    viewModel.loading,
                    viewModel.expandedIndex,
                    listState,
                    bottomPadding,
                    viewModel::loadMore,
                    viewModel::consumeFocus,
                )
        }
    }
}
