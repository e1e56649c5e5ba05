package app.gardefen

import ai.weic.rogue.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.common.ComposeHelpers
import app.ui.theme.AppTypography
import app.ui.theme.ColorPalette
import app.ui.theme.DimensionTokens

enum class TextButtonContent {
    RESTART_BUTTON,
    CONTINUE_BUTTON
}

/**
 * This is not an operator, so it is called as .invoke(scope), and scope is unused.
 */
@Composable
fun TextButtonContent.invoke(scope: RowScope) {
    when (this) {
        // Only the restart label is bold.
        TextButtonContent.RESTART_BUTTON ->
            Text(
                text = ComposeHelpers.stringResource(R.string.gardefen_restart),
                color = ColorPalette.Color10,
                style = AppTypography.textStyle(DimensionTokens.Dimension13, FontWeight.Bold),
            )
        TextButtonContent.CONTINUE_BUTTON ->
            Text(
                text = ComposeHelpers.stringResource(R.string.gardefen_continue_old),
                color = ColorPalette.Color11,
                style = AppTypography.textStyle(DimensionTokens.Dimension13),
            )
    }
}
