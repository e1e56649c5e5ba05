package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** Text styles by role, from a size and a weight. */
object TypeTokens {
    fun bodyStyle(size: TextUnit, weight: FontWeight = FontWeight.Normal) = TextStyle(fontSize = size, fontWeight = weight)

    fun labelStyle(size: TextUnit, weight: FontWeight, letterSpacing: TextUnit) =
        TextStyle(fontSize = size, fontWeight = weight, letterSpacing = letterSpacing)

    fun titleStyle(size: TextUnit) = TextStyle(fontSize = size, fontWeight = FontWeight.Bold)
}
