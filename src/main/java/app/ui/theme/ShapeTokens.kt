package app.ui.theme

import androidx.compose.ui.unit.dp

/** Corner radii of cards and buttons. */
object ShapeTokens {
    val Corner2 = 12.dp
    val Corner3 = 22.dp
}
