/*
 * Draws the saves screen title in semibold title-size text and the primary text color. When the
 * caller's bits show no change and the composer is skipping, it draws nothing.
 */
package app.saves.ui

import ai.weic.rogue.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import app.theme.FontSizes
import app.theme.textStyle
import app.ui.call
import app.ui.common.ComposeHelpers
import app.ui.theme.ColorPalette

object SavesTopBar : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val intValue = (p3 as Number).toInt()
        if ((intValue and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val s = ComposeHelpers.stringResource(R.string.saves_title, composer)
            val o0 = textStyle(FontSizes.Title, FontWeight.SemiBold)
            composer.call { Text(s, color = ColorPalette.TextPrimary, style = o0) }
        }
        return Unit
    }
}
