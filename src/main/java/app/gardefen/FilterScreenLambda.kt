/*
 * Builds composable lambdas used as slot content: a flow of filter option chips, one grid cell
 * holding a hero card, and a round button shown under AnimatedVisibility. Each builder creates its
 * click handler as an ActionLambda inside remember, keyed on the values it captures. That handler
 * instance is reused across recompositions until a key changes. Each builder passes its own
 * integer as the last ActionLambda argument (4, 5 or 6).
 */
package app.gardefen

// Left out: the discover filter sheet (its rating chips, handlers.ListContent, held by no file;
// its reset and apply clicks stand as app.compose.wrap StateResetAction 9 and
// StateCallbackLambda 1), the canvas header item (CanvasHeader, HeaderState, MarkerBlock, held by
// no file) and the canvas nav bar (CanvasViewModel.isEditing/isAigcContent, held by no file).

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
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.canvas.CanvasViewModel
import app.home.HomeComponents
import app.ui.UiHelpers
import kotlinx.coroutines.CoroutineScope
import app.model.OpeningInput
import theme.AppColors
import theme.FontSizes

/**
 * Emits one SectionHeader per entry of filterOptions.options, and nothing for an empty list; a
 * chip is marked selected only when its text equals selected exactly, so duplicate option strings
 * are all selected together, and a selected value matching no option selects none.
 */
@OptIn(ExperimentalLayoutApi::class)
fun filterOptionChips(
    filterOptions: OpeningInput,
    selected: String,
    viewModel: GardeFenViewModel,
): @Composable FlowRowScope.() -> Unit = {
    for (option in filterOptions.options) {
        // remember inside the loop is positional, so if the options list changes order or length,
        // a slot may hold another option's handler; the keys include option, so that slot then
        // builds a new handler instead of reusing the old one.
        val onClick = remember(viewModel, filterOptions, option) {
            ActionLambda(viewModel, filterOptions, option, 4) as () -> Unit
        }
        UiHelpers.SectionHeader(
            changed = 0,
            title = option,
            onClick = onClick,
            composer = currentComposer,
            selected = selected == option,
        )
    }
}

fun heroGridItem(
    item: HeroItem,
    onHeroClick: (String) -> Unit,
    onHeroEvent: (String) -> Unit,
): @Composable LazyGridItemScope.() -> Unit = {
    val onClick = remember(item, onHeroClick, onHeroEvent) {
        // Rebuilt when the item or either callback instance changes, so showHeroCard always
        // receives a handler bound to the current item.
        ActionLambda(item, onHeroClick, onHeroEvent, 5) as () -> Unit
    }
    HomeComponents.showHeroCard(item = item, onClick = onClick)
}

/**
 * Draws a 44dp circle with a 1dp border whose click runs an ActionLambda built from the coroutine
 * scope, list state and canvas view model, remembered against those three.
 */
fun scrollToBottomButton(
    scope: CoroutineScope,
    listState: LazyListState,
    viewModel: CanvasViewModel,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(AppColors.surface)
            .border(1.dp, AppColors.border, CircleShape)
            .clickable(onClick = remember(scope, listState, viewModel) {
                ActionLambda(scope, listState, viewModel, 6) as () -> Unit
            }),
        contentAlignment = Alignment.Center,
    ) {
        // The 26dp arrow is centered in the 44dp circle, leaving 9dp on each side.
        Icon(
            Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = AppColors.textPrimary,
        )
    }
}
