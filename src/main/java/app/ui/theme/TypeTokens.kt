package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * Text styles by role. A size is a TextUnit, or one of DimensionTokens' packed sizes (a Long to
 * Kotlin, as that class is Java).
 */
object TypeTokens {
    fun bodyStyle(size: TextUnit, weight: FontWeight = FontWeight.Normal) = TextStyle(fontSize = size, fontWeight = weight)

    fun bodyStyle(size: Long, weight: FontWeight = FontWeight.Normal) = bodyStyle(unpack(size), weight)

    fun labelStyle(size: TextUnit, weight: FontWeight, letterSpacing: TextUnit) =
        TextStyle(fontSize = size, fontWeight = weight, letterSpacing = letterSpacing)

    fun labelStyle(size: Long, weight: FontWeight, letterSpacing: TextUnit) = labelStyle(unpack(size), weight, letterSpacing)

    fun titleStyle(size: TextUnit) = TextStyle(fontSize = size, fontWeight = FontWeight.Bold)

    /** A packed sp size: the value's float bits in the low 32 bits. */
    private fun unpack(packed: Long) = TextUnit(Float.fromBits(packed.toInt()), TextUnitType.Sp)
}
