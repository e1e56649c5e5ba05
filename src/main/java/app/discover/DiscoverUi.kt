/*
 * Builds the Discover screen in Jetpack Compose. The screen has a scrolling genre row, a sort bar
 * with filter and view toggles, and a pull-to-refresh area that shows worlds either as a
 * two-column staggered cover grid or as a list of rows. DiscoverScreen gets a WorldListViewModel
 * scoped to the current ViewModel owner and asks it to reload once when it enters composition. It
 * reads the model's state values on each recomposition and passes user actions back as method
 * references such as selectGenre, selectSort, toggleView, reload, loadMore and applyRating. The
 * remaining composables hold no selection state of their own; they take values and callbacks, so
 * selections live in the view model. The exceptions are the screen's filter-sheet visibility flag
 * and the sheet's local rating choice.
 */
package app.discover

import ai.zalbemex.meeto.android.model.World
import ai.weic.rogue.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.catalog.WorldRepository
import app.model.DiscoverOption
import app.ui.common.CoverImage
import app.ui.common.TopBar
import app.ui.theme.ColorPalette
import app.ui.theme.DimensionTokens
import app.ui.theme.FontSizes
import app.ui.theme.TextStyles

/**
 * Shared by grid covers and list rows so both views use the same corner radius from
 * DimensionTokens.
 */
val CardShape = RoundedCornerShape(DimensionTokens.cardRadius)

/**
 * CircleShape rounds each corner by half the shorter side, so non-square boxes such as chips and
 * segments get fully rounded ends.
 */
val PillShape = CircleShape

// Aspect ratios cycled through by the cards of the staggered grid.
val AspectRatios = listOf(0.75f, 1.0f, 0.8f, 0.6f)

/**
 * Fills all available space and centres one line of secondary-colour body text. It draws the same
 * thing as DiscoverEmpty but takes the message as a parameter instead of a string resource.
 */
@Composable
fun CenteredMessage(message: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = message,
            color = ColorPalette.textSecondary,
            style = TextStyles.text(FontSizes.body),
        )
    }
}

/**
 * Lays out a segmented sort control next to two chips, one opening the filter and one switching
 * the view. The segment group has weight 1f, so the chips keep their natural width and the group
 * takes whatever width is left.
 */
@Composable
fun SortBar(
    sorts: List<DiscoverOption>,
    selectedSort: String,
    onSortSelected: (String) -> Unit,
    viewMode: DiscoverViewMode,
    onToggleView: () -> Unit,
    onOpenFilter: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .height(32.dp)
                .clip(PillShape)
                .background(ColorPalette.surface)
                .border(1.dp, ColorPalette.outline, PillShape)
                .padding(2.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each segment has weight 1f, so three sorts each get a third of the group's inner
            // width. If the list is empty, the bordered pill is still drawn with nothing inside.
            for (sort in sorts) {
                // Selection is matched by id string. If selectedSort equals no id, no segment is
                // highlighted; if two options share an id, both are highlighted.
                val selected = sort.id == selectedSort
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .clip(PillShape)
                        .background(if (selected) ColorPalette.accent else Color.Transparent)
                        .clickable { onSortSelected(sort.id) },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = sort.label,
                        color = if (selected) ColorPalette.textPrimary else ColorPalette.textSecondary,
                        style = TextStyles.text(
                            FontSizes.body,
                            if (selected) FontWeight.Bold else FontWeight.Medium,
                        ),
                    )
                }
            }
        }
        // Passes selected = false every time, so this chip looks the same whatever rating is
        // applied.
        ToggleChip(
            text = stringResource(R.string.discover_filter),
            selected = false,
            onClick = onOpenFilter,
        )
        // The label names the mode a tap switches to, not the current one: in GRID mode it shows
        // the switch-to-list text.
        ToggleChip(
            text = if (viewMode == DiscoverViewMode.GRID) {
                stringResource(R.string.discover_view_to_list)
            } else {
                stringResource(R.string.discover_view_to_grid)
            },
            selected = false,
            onClick = onToggleView,
        )
    }
}

/**
 * Wires the view model's state into the header rows and the world list, and overlays the top bar.
 * It also shows the rating sheet while its local flag is set. Navigation and play actions go
 * straight to the caller's callbacks and are never routed through the view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscoverScreen(
    repository: WorldRepository,
    onBack: () -> Unit,
    onOpenDetail: (World) -> Unit,
    onPlay: (World) -> Unit,
    modifier: Modifier,
) {
    // The initializer runs only when no WorldListViewModel exists yet for this owner. An existing
    // instance is reused, and a different repository passed later has no effect on it.
    val viewModel: WorldListViewModel = viewModel(
        factory = viewModelFactory {
            initializer { WorldListViewModel(repository) }
        },
    )
    // The genres and sorts inside this state feed both header rows, so an update to filters
    // recomposes both.
    val filters = viewModel.filters
    // The Unit key means this runs each time DiscoverScreen enters composition, not on every
    // recomposition. Because the view model can outlive the screen, coming back to it reloads an
    // existing instance.
    LaunchedEffect(Unit) {
        viewModel.reload()
    }
    // Held with remember, so the sheet's open state does not survive a configuration change that
    // recreates the composition.
    var showFilter by remember { mutableStateOf(false) }
    // Both insets are read during composition, so the spacer and the list padding follow changes
    // in the system bars.
    val navigationBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val statusTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Leaves room for the status bar and the top bar drawn over the content.
            Spacer(modifier = Modifier.height(statusTop + 50.dp))
            GenreRow(
                genres = filters.value.genres,
                selectedGenre = viewModel.selectedGenre.value,
                onGenreSelected = viewModel::selectGenre,
            )
            SortBar(
                sorts = filters.value.sorts,
                selectedSort = viewModel.selectedSort.value,
                onSortSelected = viewModel::selectSort,
                viewMode = viewModel.viewMode.value,
                onToggleView = viewModel::toggleView,
                onOpenFilter = { showFilter = true },
            )
            // The refresh indicator follows isRefreshing, and a pull calls reload, the same entry
            // point used for the initial load.
            PullToRefreshBox(
                isRefreshing = viewModel.isRefreshing.value,
                onRefresh = viewModel::reload,
                modifier = Modifier.fillMaxSize(),
            ) {
                // An error replaces the list only when nothing is loaded; its retry reloads.
                val errorMessage = viewModel.errorMessage
                // All three conditions must hold for the error view. For example, if 20 worlds are
                // loaded and a later request fails, the list stays and no error is shown here.
                // Copying the value into a local lets the null check smart-cast it to String for
                // ErrorState.
                if (viewModel.worlds.value.isEmpty() && !viewModel.isLoading.value && errorMessage != null) {
                    ErrorState(errorMessage, viewModel::reload)
                    // This returns only from the refresh box's content lambda, so the top bar and
                    // filter sheet are still composed.
                    return@PullToRefreshBox
                }
                WorldList(
                    worlds = viewModel.worlds.value,
                    viewMode = viewModel.viewMode.value,
                    hasMore = viewModel.hasMore,
                    isLoading = viewModel.isLoading.value,
                    bottomInset = navigationBottom,
                    onLoadMore = viewModel::loadMore,
                    onOpenDetail = onOpenDetail,
                    onPlay = onPlay,
                )
            }
        }
        // Drawn after the Column inside the same Box, so it sits on top of the scrolling content
        // at the top centre.
        TopBar(
            modifier = Modifier.align(Alignment.TopCenter),
            navigationIcon = {
                IconButton(onClick = onBack) {
                    // The null content description leaves the back icon unlabelled for
                    // accessibility services.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
            title = {
                Text(text = stringResource(R.string.discover_title))
            },
        )
    }
    // The sheet is in composition only while the flag is true. Applying a rating also clears the
    // flag, so one tap both applies and closes, while dismissing closes without applying.
    if (showFilter) {
        FilterSheet(
            currentRating = viewModel.rating.value,
            onApply = { rating ->
                viewModel.applyRating(rating)
                showFilter = false
            },
            onDismiss = { showFilter = false },
        )
    }
}

/**
 * Shown by WorldList when there are no worlds and nothing is loading. It centres the empty-state
 * string resource.
 */
@Composable
fun DiscoverEmpty() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.discover_empty),
            color = ColorPalette.textSecondary,
            style = TextStyles.text(FontSizes.body),
        )
    }
}

/**
 * Shows a message with a retry pill under it. The 14dp top padding comes before clip and
 * clickable, so the gap is not tappable, but the 18dp inner padding is.
 */
@Composable
fun ErrorState(
    message: String,
    onRetry: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = message,
                color = ColorPalette.textSecondary,
                style = TextStyles.text(FontSizes.body),
            )
            Box(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .height(36.dp)
                    .clip(PillShape)
                    .background(ColorPalette.surface)
                    .border(1.dp, ColorPalette.outline, PillShape)
                    .clickable(onClick = onRetry)
                    .padding(horizontal = 18.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.common_retry),
                    color = ColorPalette.actionText,
                    style = TextStyles.text(FontSizes.body, FontWeight.Bold),
                )
            }
        }
    }
}

/**
 * Puts a bold label above a FlowRow that wraps its chips onto new lines when the width runs out.
 * Chips get 8dp horizontal spacing; no vertical spacing is set between wrapped lines.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilterSection(
    title: String,
    content: @Composable FlowRowScope.() -> Unit,
) {
    Column(
        modifier = Modifier.padding(bottom = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 10.dp),
            color = ColorPalette.textSecondary,
            style = TextStyles.label(FontSizes.small, FontWeight.Bold, 0.1.sp),
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = content,
        )
    }
}

/**
 * Opens a modal sheet straight to full height, because skipPartiallyExpanded is set, and offers
 * three rating chips. The id of the tapped chip is reported to onApply.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterSheet(
    currentRating: String,
    onApply: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Seeded from currentRating only on first composition. A later change to currentRating while
    // the sheet stays open does not reset this choice.
    val selectedRating = remember { mutableStateOf(currentRating) }
    // The ids "everyone", "teen" and "mature" are what onApply receives; the labels come from
    // string resources.
    val ratingOptions = listOf(
        DiscoverOption("everyone", stringResource(R.string.discover_filter_rating_everyone)),
        DiscoverOption("teen", stringResource(R.string.discover_filter_rating_teen)),
        DiscoverOption("mature", stringResource(R.string.discover_filter_rating_mature)),
    )
    listOf(
        stringResource(R.string.discover_filter_start_timeline),
        stringResource(R.string.discover_filter_start_cc),
        stringResource(R.string.discover_filter_start_choices),
    )
    listOf(
        stringResource(R.string.discover_filter_only_authors),
        stringResource(R.string.discover_filter_only_third),
        stringResource(R.string.discover_filter_only_saved),
    )
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = ColorPalette.surface,
    ) {
        FilterSection(title = stringResource(R.string.discover_filter)) {
            // A tap marks the chip locally and calls onApply at once. There is no separate confirm
            // step.
            ratingOptions.forEach { option ->
                OptionChip(
                    text = option.label,
                    selected = selectedRating.value == option.id,
                    onClick = {
                        selectedRating.value = option.id
                        onApply(option.id)
                    },
                )
            }
        }
    }
}

/**
 * Scrolls genres horizontally, with 16dp side padding and 8dp gaps. The chip whose id equals
 * selectedGenre is highlighted, and a tap reports that genre's id.
 */
@Composable
fun GenreRow(
    genres: ArrayList<DiscoverOption>,
    selectedGenre: String,
    onGenreSelected: (String) -> Unit,
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(genres) { genre ->
            ToggleChip(
                text = genre.label,
                selected = genre.id == selectedGenre,
                onClick = { onGenreSelected(genre.id) },
            )
        }
    }
}

/**
 * Draws one list card: a 64×84dp cover, a text column with weight 1f, and a play pill that keeps
 * its natural width. A tap on the card opens details, while the play pill's own clickable handles
 * taps on the pill and calls onPlay instead.
 */
@Composable
fun WorldRow(
    world: World,
    onOpen: () -> Unit,
    onPlay: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(CardShape)
            .background(ColorPalette.surface)
            .border(1.dp, ColorPalette.cardBorder, CardShape)
            .clickable(onClick = onOpen)
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CoverImage(
            world.coverUrl,
            Modifier
                .size(64.dp, 84.dp)
                .clip(RoundedCornerShape(DimensionTokens.coverRadius)),
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = world.title,
                color = ColorPalette.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyles.paragraph(FontSizes.title, FontWeight.SemiBold),
            )
            // isBlank also treats whitespace-only genres as missing, so no empty pill is drawn for
            // them.
            if (!world.genre.isBlank()) {
                Box(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .clip(PillShape)
                        .background(ColorPalette.surfaceVariant)
                        .padding(horizontal = 7.dp, vertical = 1.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = world.genre,
                        color = ColorPalette.textSecondary,
                        style = TextStyles.text(10.sp),
                    )
                }
            }
            // The description is capped at two lines and ends with an ellipsis if longer; it is
            // omitted when blank.
            if (!world.desc.isBlank()) {
                Text(
                    text = world.desc,
                    modifier = Modifier.padding(top = 6.dp),
                    color = ColorPalette.textSecondary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyles.paragraph(FontSizes.small, null, 18.sp),
                )
            }
        }
        Box(
            modifier = Modifier
                .height(32.dp)
                .clip(PillShape)
                .background(ColorPalette.accent)
                .clickable(onClick = onPlay)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.discover_play),
                color = ColorPalette.textPrimary,
                style = TextStyles.text(FontSizes.body, FontWeight.Bold),
            )
        }
    }
}

/**
 * Spans the full width with a centred text label. While loading, the click is disabled and the
 * label switches to the loading string, so this button cannot start a second request until the
 * first finishes.
 */
@Composable
fun LoadMoreButton(
    loading: Boolean,
    onLoadMore: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .clickable(enabled = !loading, onClick = onLoadMore),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = if (loading) {
                stringResource(R.string.discover_loading)
            } else {
                stringResource(R.string.discover_load_more)
            },
            color = ColorPalette.textSecondary,
            style = TextStyles.text(FontSizes.body),
        )
    }
}

/**
 * A pill chip with accent fill and border when selected and surface fill with an outline border
 * otherwise. It is used for genres and the header actions.
 */
@Composable
fun ToggleChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .height(32.dp)
            .clip(PillShape)
            .background(if (selected) ColorPalette.accent else ColorPalette.surface)
            .border(1.dp, if (selected) ColorPalette.accent else ColorPalette.outline, PillShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = if (selected) ColorPalette.textPrimary else ColorPalette.textSecondary,
            style = TextStyles.text(
                FontSizes.body,
                if (selected) FontWeight.Bold else FontWeight.Medium,
            ),
        )
    }
}

/**
 * Like ToggleChip but with a surfaceVariant fill when unselected, used inside the filter sheet.
 * The alpha of 1f keeps it fully opaque, and the clickable is always enabled.
 */
@Composable
fun OptionChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .height(32.dp)
            .clip(PillShape)
            .background(if (selected) ColorPalette.accent else ColorPalette.surfaceVariant)
            .border(1.dp, if (selected) ColorPalette.accent else ColorPalette.outline, PillShape)
            .alpha(1f)
            .clickable(enabled = true, onClick = onClick)
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = if (selected) ColorPalette.textPrimary else ColorPalette.textSecondary,
            style = TextStyles.text(
                FontSizes.body,
                if (selected) FontWeight.Bold else FontWeight.Medium,
            ),
        )
    }
}

/**
 * Chooses between the empty message, the grid and the list. More items load only when the trailing
 * LoadMoreButton is tapped; scrolling to the end triggers nothing by itself.
 */
@Composable
@JvmName("WorldList")
fun WorldList(
    worlds: List<World>,
    viewMode: DiscoverViewMode,
    hasMore: Boolean,
    isLoading: Boolean,
    bottomInset: Dp,
    onLoadMore: () -> Unit,
    onOpenDetail: (World) -> Unit,
    onPlay: (World) -> Unit,
) {
    // Keeps the last items clear of the navigation bar.
    val bottomPadding = 24.dp + bottomInset
    // When the list is empty but loading, this check fails, so an empty lazy container is composed
    // instead of the empty message.
    if (worlds.isEmpty() && !isLoading) {
        DiscoverEmpty()
        return
    }
    when (viewMode) {
        // Grid cells show only covers; tapping one opens details, and the grid has no play action.
        DiscoverViewMode.GRID -> {
            // Two fixed columns; the staggered layout places each item in whichever column
            // currently ends higher.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, bottomPadding),
                verticalItemSpacing = 12.dp,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The aspect ratio depends on the item's position, not the image. For example,
                // index 5 gives 5 % 4 = 1, so that cover is 1.0f (square), and index 3 gives 0.6f,
                // a cover taller than it is wide.
                itemsIndexed(worlds) { index, world ->
                    CoverImage(
                        world.coverUrl,
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(AspectRatios[index % AspectRatios.size])
                            .clip(CardShape)
                            .clickable { onOpenDetail(world) },
                    )
                }
                if (hasMore) {
                    // FullLine makes the button span both columns below all covers instead of
                    // taking one cell.
                    item(span = StaggeredGridItemSpan.FullLine) {
                        LoadMoreButton(loading = isLoading, onLoadMore = onLoadMore)
                    }
                }
            }
        }

        // Renders each world as a WorldRow with 10dp gaps. The list and the grid use the same
        // content padding, so the bottom inset applies in both modes.
        DiscoverViewMode.LIST -> {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, bottomPadding),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                items(worlds) { world ->
                    WorldRow(
                        world = world,
                        onOpen = { onOpenDetail(world) },
                        onPlay = { onPlay(world) },
                    )
                }
                if (hasMore) {
                    // Added as the final list item only while hasMore is true. When it is false,
                    // the list ends after the last world with no footer.
                    item {
                        LoadMoreButton(loading = isLoading, onLoadMore = onLoadMore)
                    }
                }
            }
        }
    }
}
