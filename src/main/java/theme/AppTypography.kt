package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Text styles built from a size and a weight. */
object AppTypography {
    /** The tagline's style. */
    val base = TextStyle(fontSize = 26.sp, fontWeight = FontWeight.Bold, lineHeight = 34.sp)

    fun body(size: TextUnit, weight: FontWeight = FontWeight.Normal) = TextStyle(fontSize = size, fontWeight = weight)

    fun title(size: TextUnit, weight: FontWeight) = TextStyle(fontSize = size, fontWeight = weight)

    fun label(size: TextUnit, weight: FontWeight, letterSpacing: TextUnit) =
        TextStyle(fontSize = size, fontWeight = weight, letterSpacing = letterSpacing)

    fun text(size: TextUnit, weight: FontWeight = FontWeight.Normal) = TextStyle(fontSize = size, fontWeight = weight)

    fun body(size: TextUnit, weight: FontWeight = FontWeight.Normal, lineHeight: TextUnit) =
        TextStyle(fontSize = size, fontWeight = weight, lineHeight = lineHeight)
}
