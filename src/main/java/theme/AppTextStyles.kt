package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** Text styles built from a size, a weight and, where given, a line height or letter spacing. */
object AppTextStyles {
    fun textStyle(size: TextUnit, weight: FontWeight? = null, lineHeight: TextUnit = TextUnit.Unspecified) =
        TextStyle(fontSize = size, fontWeight = weight, lineHeight = lineHeight)

    fun bodyStyle(size: TextUnit, weight: FontWeight = FontWeight.Normal) = TextStyle(fontSize = size, fontWeight = weight)

    fun labelStyle(size: TextUnit, weight: FontWeight, letterSpacing: TextUnit) =
        TextStyle(fontSize = size, fontWeight = weight, letterSpacing = letterSpacing)
}
