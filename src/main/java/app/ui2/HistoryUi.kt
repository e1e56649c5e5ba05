package app.ui2

import ai.weic.rogue.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.catalog.WorldRepository
import app.history.HistoryScreen
import app.history.HistoryViewModel
import app.history.historyItemContent
import app.model.Action
import app.model.AiMessage
import app.model.ChatMessage
import app.model.HistoryFilterOption
import app.model.ImageMessage
import app.model.InitState
import app.model.InputMode
import app.model.Labeled
import app.ui.common.CoverImage
import app.ui.common.ScreenSurface
import app.ui.common.TopBar
import app.ui.theme.ColorPalette
import app.ui.theme.DimensionTokens
import app.ui.theme.TypeTokens
import ui.backButton

private val cardShape = RoundedCornerShape(12.dp)

/**
 * The history route (history/{timelineId}?at=): the timeline's turn cards under a top bar, opened
 * at turn [at]. [onOpened] refreshes the host's account summary when the route opens.
 */
@Composable
fun HomeScreen(
    repository: WorldRepository,
    timelineId: String,
    at: Int,
    onBack: () -> Unit,
    onOpened: () -> Unit,
    modifier: Modifier,
) {
    val vm: HistoryViewModel = viewModel(key = "history:$timelineId:$at") { HistoryViewModel(repository, timelineId, at) }
    // Each filter's cards start at the top of a list of their own.
    val listState = remember(vm.selectedFilter) { LazyListState() }
    LaunchedEffect(vm) {
        onOpened()
        if (!vm.loaded) {
            vm.loaded = true
            vm.reload()
        }
    }
    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    Box(modifier = modifier.fillMaxSize()) {
        ScreenSurface {
            HistoryScreen(topInset, vm, listState, bottomInset)
        }
        TopBar(
            modifier = Modifier.align(Alignment.TopCenter),
            navigationIcon = { backButton(onClick = onBack) },
            title = {
                Text(stringResource(R.string.history_title), color = Color(ColorPalette.Color12.toULong()), style = TypeTokens.titleStyle(DimensionTokens.TextLarge))
            },
        )
    }
}

/** The filter chips; the selected one is filled. */
@Composable
fun FilterChipRow(filters: List<HistoryFilterOption>, selected: String, onSelect: (String) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        filters.forEach { option ->
            val isSelected = option.id == selected
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color((if (isSelected) ColorPalette.Color8 else ColorPalette.Color3).toULong()))
                    .clickable { onSelect(option.id) }
                    .padding(horizontal = 14.dp, vertical = 6.dp),
            ) {
                Text(
                    option.label,
                    color = Color((if (isSelected) ColorPalette.Color13 else ColorPalette.Color15).toULong()),
                    style = TypeTokens.bodyStyle(DimensionTokens.TextMedium, if (isSelected) FontWeight.Bold else FontWeight.Normal),
                )
            }
        }
    }
}

/** A centred line of text in place of the list (loading, empty). */
@Composable
fun HistoryMessage(text: String) {
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(text, color = Color(ColorPalette.Color15.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextMedium))
    }
}

/** The load error with a retry. */
@Composable
fun ErrorRetryCard(message: String, onRetry: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Text(message, color = Color(ColorPalette.Color15.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextMedium))
        Text(
            stringResource(R.string.history_retry),
            modifier = Modifier.padding(top = 12.dp).clip(cardShape).background(Color(ColorPalette.Color8.toULong()))
                .clickable(onClick = onRetry).padding(horizontal = 20.dp, vertical = 8.dp),
            color = Color(ColorPalette.Color13.toULong()),
            style = TypeTokens.bodyStyle(DimensionTokens.TextMedium, FontWeight.Bold),
        )
    }
}

/**
 * The cards, opened at [focusedIndex]; under them "load more" while [hasMore] (the loading text
 * while a page loads). A tap on a card ends its focus.
 */
@Composable
fun HistoryList(
    items: List<Labeled>,
    hasMore: Boolean,
    loading: Boolean,
    focusedIndex: Int?,
    listState: LazyListState,
    bottomPadding: Dp,
    onLoadMore: () -> Unit,
    onFocusShown: () -> Unit,
) {
    LaunchedEffect(focusedIndex) {
        if (focusedIndex != null) listState.scrollToItem(focusedIndex)
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 8.dp, bottom = bottomPadding + 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        items(items.size, itemContent = historyItemContent(items, items, hasMore, focusedIndex, onFocusShown))
        if (hasMore) {
            item {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Text(
                        stringResource(if (loading) R.string.history_loading else R.string.history_load_more),
                        modifier = Modifier.clip(cardShape).clickable(enabled = !loading, onClick = onLoadMore).padding(12.dp),
                        color = Color(ColorPalette.Color15.toULong()),
                        style = TypeTokens.bodyStyle(DimensionTokens.TextMedium),
                    )
                }
            }
        }
    }
}

/**
 * One card: its turn and time, then by kind the opening with its setup, the player's action, the
 * story text, the dialogue lines or the images. [isLast] marks the end of the whole history.
 */
@Composable
fun HistoryEntryRow(entry: Labeled, isLast: Boolean, selected: Boolean, onSelect: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(Color(ColorPalette.Color3.toULong()))
            .then(if (selected) Modifier.border(1.dp, Color(ColorPalette.Color8.toULong()), cardShape) else Modifier)
            .clickable(onClick = onSelect)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        val header = if (entry is InitState) stringResource(R.string.history_opening)
        else stringResource(R.string.history_turn_format, entry.getCode(), entry.getLabel())
        Text(header, color = Color(ColorPalette.Color15.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextSmall, FontWeight.Bold))
        when (entry) {
            is InitState -> {
                entry.setup.forEach { HistoryText("${it.label}: ${it.value}", secondary = true) }
                HistoryText(entry.opening)
            }
            is Action -> HistoryText(stringResource(R.string.history_action_format, InputMode.entries.firstOrNull { it.key == entry.mode }?.label() ?: entry.mode, entry.text), bold = true)
            is AiMessage -> HistoryText(entry.text)
            is ChatMessage -> entry.lines.forEach { HistoryText(it) }
            is ImageMessage -> entry.images.forEach { CoverImage(it, Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(cardShape)) }
        }
        if (isLast) {
            Text(stringResource(R.string.history_end), color = Color(ColorPalette.Color15.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextSmall))
        }
    }
}

@Composable
private fun HistoryText(text: String, secondary: Boolean = false, bold: Boolean = false) {
    Text(
        text,
        color = Color((if (secondary) ColorPalette.Color15 else ColorPalette.Color12).toULong()),
        style = TypeTokens.bodyStyle(DimensionTokens.TextMedium, if (bold) FontWeight.Bold else FontWeight.Normal),
    )
}
