/*
 * Renders the label text for one of two buttons, chosen by the enum value: each branch sets its
 * own string resource, palette color and text style at the medium size.
 */
package app.gardefen

import ai.weic.rogue.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTypography
import app.ui.theme.ColorPalette
import app.ui.theme.DimensionTokens

enum class TextButtonContent {
    RESTART_BUTTON,
    CONTINUE_BUTTON
}

@Composable
fun TextButtonContent.invoke(scope: RowScope) {
    when (this) {
        // Only the restart label is bold; the continue label uses the default weight.
        TextButtonContent.RESTART_BUTTON ->
            Text(
                text = stringResource(R.string.gardefen_restart),
                color = Color(ColorPalette.Color10.toULong()),
                style = AppTypography.text(DimensionTokens.TextMedium, FontWeight.Bold),
            )
        TextButtonContent.CONTINUE_BUTTON ->
            Text(
                text = stringResource(R.string.gardefen_continue_old),
                color = Color(ColorPalette.Color11.toULong()),
                style = AppTypography.text(DimensionTokens.TextMedium),
            )
    }
}
