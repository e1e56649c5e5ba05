package app.gardefen

import ai.zalbemex.meeto.android.model.HeroItem
import ai.weic.rogue.R
import app.nav.ActionLambda
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.canvas.CanvasHeader
import app.canvas.CanvasViewModel
import app.canvas.HeaderState
import app.home.HomeComponents
import app.ui.UiHelpers
import components.FilterSection
import handlers.CallbackAction
import handlers.ListContent
import handlers.StateAction
import kotlinx.coroutines.CoroutineScope
import model.FilterOptions
import model.MarkerBlock
import navigation.NavBackButton
import theme.AppColors
import theme.Dimens
import theme.FontSizes
import theme.TextStyles
import v3.k_2

@OptIn(ExperimentalLayoutApi::class)
fun filterOptionChips(
    filterOptions: FilterOptions,
    selected: String,
    viewModel: FilterViewModel,
): @Composable FlowRowScope.() -> Unit = {
    for (option in filterOptions.options) {
        // Keyed on the view model, the option set and the option, so each chip keeps the same
        // click object across recompositions until one of these changes.
        val onClick = remember(viewModel, filterOptions, option) {
            ActionLambda(viewModel, filterOptions, option, 4)
        }
        // A chip shows as selected only when its text equals selected exactly. If selected matches
        // no option, none is highlighted; duplicate options would all highlight.
        UiHelpers.SectionHeader(
            text = option,
            onClick = onClick,
            isSelected = selected == option,
        )
    }
}

fun filterSheetContent(
    onApply: (Any?) -> Unit,
    selectedRating: MutableState<*>,
    ratingOptions: List<*>,
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 24.dp)) {
        Row(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.discover_filter_title),
                color = AppColors.titleText,
                style = TextStyles.titleStyle(FontSizes.title, k_2.x),
            )
            // The weighted spacer takes the leftover width, pushing the reset text to the right
            // edge of the row.
            Spacer(Modifier.weight(1f))
            // The reset click object is remembered without keys, so it is built once and keeps the
            // selectedRating from first composition.
            Text(
                text = stringResource(R.string.discover_filter_reset),
                modifier = Modifier.clickable(onClick = remember { StateAction(selectedRating, 9) }),
                color = AppColors.linkText,
                style = TextStyles.textStyle(FontSizes.body),
            )
        }
        // The rating list, the reset action and the apply action all share the same selectedRating
        // state.
        FilterSection(
            stringResource(R.string.discover_filter_rating),
            rememberComposableLambda(1842135764, true, ListContent(ratingOptions, 3, selectedRating)),
        )
        // The apply click object is rebuilt only when onApply changes.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .height(44.dp)
                .clip(RoundedCornerShape(Dimens.buttonRadius))
                .background(AppColors.buttonBackground)
                .clickable(onClick = remember(onApply) { CallbackAction(onApply, selectedRating, 1) }),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.discover_filter_apply),
                color = AppColors.lightText,
                style = TextStyles.textStyle(FontSizes.button, k_2.y),
            )
        }
    }
}

fun heroGridItem(
    item: HeroItem,
    onHeroClick: (HeroItem) -> Unit,
    onHeroEvent: (HeroItem) -> Unit,
): @Composable LazyGridItemScope.() -> Unit = {
    val onClick = remember(item, onHeroClick, onHeroEvent) {
        // Keyed on the item and both callbacks, so a new card item or new callbacks give a new
        // click object.
        ActionLambda(item, onHeroClick, onHeroEvent, 5)
    }
    HomeComponents.showHeroCard(item = item, onClick = onClick)
}

fun canvasHeaderItem(
    text: String,
    viewModel: CanvasViewModel,
    headerState: MutableState<HeaderState>,
): @Composable LazyItemScope.() -> Unit = {
    val blocks = viewModel.blocks
    // The indicator shows while work is running, unless a marked block follows the start index.
    var showIndicator = false
    if (viewModel.isLoading() || viewModel.currentTask() != null) {
        showIndicator = true
        // If startIndex is at or past the end of blocks, the loop runs zero times and the
        // indicator stays on. Blocks before startIndex are never checked.
        for (index in viewModel.startIndex.value until blocks.size) {
            val block = blocks[index]
            if (block is MarkerBlock && block.isMarked) {
                showIndicator = false
                // The first marked block is enough, so the scan stops there.
                break
            }
        }
    }
    CanvasHeader(text, showIndicator, headerState.value)
}

fun canvasNavBarContent(
    onBack: () -> Unit,
    viewModel: CanvasViewModel,
    requestId: String?,
): @Composable RowScope.() -> Unit = {
    NavBackButton(onBack)
    Spacer(Modifier.size(10.dp))
    Column(verticalArrangement = Arrangement.spacedBy(1.dp)) {
        // A blank title, whether empty or only whitespace, falls back to the canvas_title string.
        val title = viewModel.title
        // One line with ellipsis keeps a long title from growing the nav bar.
        Text(
            text = if (title.value.isBlank()) stringResource(R.string.canvas_title) else title.value,
            color = AppColors.lightText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.titleStyle(FontSizes.title, k_2.x),
        )
        // The notice needs all three: not editing, no requestId, and AIGC content.
        if (!viewModel.isEditing() && requestId == null && viewModel.isAigcContent()) {
            Text(
                text = stringResource(R.string.canvas_aigc_notice),
                color = AppColors.hintText,
                maxLines = 1,
                style = TextStyles.textStyle(FontSizes.caption),
            )
        }
    }
}

fun scrollToBottomButton(
    scope: CoroutineScope,
    listState: LazyListState,
    viewModel: CanvasViewModel,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(AppColors.arrowBackground)
            .border(1.dp, AppColors.arrowBorder, CircleShape)
            .clickable(onClick = remember(scope, listState, viewModel) {
                // Keyed on scope, listState and view model, so the click object is rebuilt when
                // any of them changes.
                ActionLambda(scope, listState, viewModel, 6)
            }),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = AppColors.lightText,
        )
    }
}
