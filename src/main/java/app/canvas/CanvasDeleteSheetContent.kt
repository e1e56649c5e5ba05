/*
 * Builds two composable lambdas, a body for a delete-confirmation sheet and a "load more" footer
 * for a history list. Each function returns a lambda instead of composing directly, so its
 * arguments are captured when it is called and the host composes the lambda later as sheet content
 * or a lazy-list item. The sheet reports the user's choice only through `onCancel` or `onConfirm`,
 * and `deleting` disables both buttons. The footer requests the next page both by itself and on
 * tap, and `loading` changes its label and blocks taps.
 */
package app.canvas

import ai.weic.rogue.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette
import app.ui.theme.DimensionTokens
import app.ui.theme.FontSizes
import app.ui.theme.TypographyTokens

/**
 * Returns a `ColumnScope` lambda that lays out a title, a message and two equal-width buttons,
 * spaced 16dp apart with 20dp side padding.
 */
internal fun CanvasDeleteSheetContent(
    deleting: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = stringResource(R.string.canvas_delete_confirm_title),
            color = ColorPalette.textPrimary,
            style = TypographyTokens.textStyle(18.sp, FontWeight.Medium),
        )
        Text(
            text = stringResource(R.string.canvas_delete_confirm_msg),
            color = ColorPalette.textSecondary,
            style = TypographyTokens.textStyle(FontSizes.body),
        )
        // Each button uses `weight(1f)`, so the row's width is split evenly between cancel and
        // confirm.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Both buttons are disabled while the delete is running
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .clip(RoundedCornerShape(DimensionTokens.cornerRadius))
                    .background(ColorPalette.surface)
                    .border(1.dp, ColorPalette.border, RoundedCornerShape(DimensionTokens.cornerRadius))
                    .clickable(enabled = !deleting, onClick = onCancel),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.advset_delete_cancel),
                    color = ColorPalette.textSecondary,
                    style = TypographyTokens.labelStyle(FontSizes.button, FontWeight.SemiBold),
                )
            }
            // The confirm button has the danger fill and no border, unlike the outlined cancel
            // button beside it.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .clip(RoundedCornerShape(DimensionTokens.cornerRadius))
                    .background(ColorPalette.danger)
                    .clickable(enabled = !deleting, onClick = onConfirm),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.advset_delete_confirm),
                    color = ColorPalette.onDanger,
                    style = TypographyTokens.labelStyle(FontSizes.button, FontWeight.SemiBold),
                )
            }
        }
    }
}

/**
 * Returns a `LazyItemScope` lambda for the list's footer item; only the size of `items` is read,
 * as the effect key.
 */
internal fun HistoryLoadMoreItem(
    items: List<*>,
    onLoadMore: () -> Unit,
    loading: Boolean,
): @Composable LazyItemScope.() -> Unit = {
    // Asks for the next page each time the list size changes
    LaunchedEffect(items.size) {
        // The effect also fires when the footer first enters composition, and this call does not
        // check `loading`, so a new page is requested as soon as the footer is shown.
        onLoadMore()
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .clickable(enabled = !loading, onClick = onLoadMore),
        contentAlignment = Alignment.Center,
    ) {
        // The label follows `loading`: the loading text while true and the load-more text
        // otherwise.
        Text(
            text = if (loading) {
                stringResource(R.string.history_loading)
            } else {
                stringResource(R.string.history_load_more)
            },
            color = ColorPalette.accent,
            style = TypographyTokens.labelStyle(FontSizes.body),
        )
    }
}
