package app.canvas

import ai.weic.rogue.R
import androidx.annotation.StringRes
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The canvas text size the player picks in the settings sheet. It is kept as its ordinal under
 * "canvas_font_level", so the order of the entries stays.
 */
enum class SettingsTab(@StringRes val labelRes: Int, private val fontSize: TextUnit) {
    SMALL(R.string.font_level_small, 14.sp),
    STANDARD(R.string.font_level_standard, 16.sp),
    LARGE(R.string.font_level_large, 18.sp),
    ;

    fun textStyle(): TextStyle = TextStyle(fontSize = fontSize, lineHeight = fontSize * 1.6f)
}
