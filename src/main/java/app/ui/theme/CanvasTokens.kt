package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** Corner radii of the canvas cards and thumbnails; the card radius is DimensionTokens.cornerRadius. */
object CornerRadii {
    val card: Dp = DimensionTokens.cornerRadius
    val small: Dp = 8.dp
}

/** Body and label styles at a size, as TextStyles builds them. */
object TypographyTokens {
    fun textStyle(size: TextUnit, weight: FontWeight? = null): TextStyle = TextStyles.body(size, weight)
    fun labelStyle(size: TextUnit, weight: FontWeight? = null): TextStyle = TextStyles.body(size, weight)
}
