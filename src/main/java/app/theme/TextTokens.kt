package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Text sizes by role; the values are those of app.ui.theme.DimensionTokens (11, 13, 15 sp). */
object FontSizes {
    val Small = 11.sp
    val Body = 13.sp
    val Title = 15.sp
}

/** Corner radii by role; a card's is that of [Radii]. */
object Radius {
    val Card = Radii.card
    val Thumbnail = 8.dp
    val Tile = 10.dp
}

fun textStyle(size: TextUnit, weight: FontWeight = FontWeight.Normal) = TextStyle(fontSize = size, fontWeight = weight)

/** A text style with a set line height, by default 1.4 times the size. */
fun textStyleWithLineHeight(size: TextUnit, weight: FontWeight = FontWeight.Normal, lineHeight: TextUnit = size * 1.4f) =
    TextStyle(fontSize = size, fontWeight = weight, lineHeight = lineHeight)
