package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * The TextStyles the theme is built from. [defaults] marks the arguments left at their default,
 * one bit an argument (bit 1 the weight, bit 2 the line height).
 */
object TextStyleFactory {
    @JvmField
    val defaultStyle: TextStyle = TextStyle.Default

    @JvmStatic
    @JvmName("createSpan")
    fun createSpan(fontSize: TextUnit, fontWeight: FontWeight?, defaults: Int): TextStyle =
        TextStyle(fontSize = fontSize, fontWeight = if (defaults and 2 != 0) null else fontWeight)

    @JvmStatic
    @JvmName("createStyled")
    fun createStyled(fontSize: TextUnit, fontWeight: FontWeight?, lineHeight: TextUnit, defaults: Int): TextStyle =
        TextStyle(
            fontSize = fontSize,
            fontWeight = if (defaults and 2 != 0) null else fontWeight,
            lineHeight = if (defaults and 4 != 0) TextUnit.Unspecified else lineHeight,
        )

    /** A style of [fontSize] for the Java token classes; a null argument keeps TextStyle's default. */
    @JvmStatic
    @JvmName("style")
    fun style(fontSize: TextUnit?, fontWeight: FontWeight?, lineHeight: TextUnit?, letterSpacing: TextUnit?): TextStyle =
        TextStyle(
            fontSize = fontSize ?: TextUnit.Unspecified,
            fontWeight = fontWeight,
            lineHeight = lineHeight ?: TextUnit.Unspecified,
            letterSpacing = letterSpacing ?: TextUnit.Unspecified,
        )
}
