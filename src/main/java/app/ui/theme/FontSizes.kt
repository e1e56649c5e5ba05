package app.ui.theme

import androidx.compose.ui.unit.sp

/** Text sizes by role; the values are those of [DimensionTokens]. */
object FontSizes {
    val small = 11.sp
    val body = 13.sp
    val title = 15.sp
    val button = 17.sp
}
