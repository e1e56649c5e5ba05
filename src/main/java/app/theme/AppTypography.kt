package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Text styles made from a size and a weight. */
object AppTypography {
    fun text(size: TextUnit, weight: FontWeight = FontWeight.Normal) = TextStyle(fontSize = size, fontWeight = weight)

    fun heading(size: TextUnit, weight: FontWeight) = TextStyle(fontSize = size, fontWeight = weight)

    fun withWeight(style: TextStyle, weight: FontWeight) = style.copy(fontWeight = weight)
}

object AppTextStyles {
    val label = TextStyle(fontSize = TextSizes.medium, fontWeight = FontWeight.Medium)
}

/** Text sizes; the values are those of app.ui.theme.DimensionTokens. */
object TextSizes {
    val small = 11.sp
    val medium = 13.sp
    val large = 15.sp
}

object Radii {
    val card = 12.dp
}
