package theme

import androidx.compose.ui.unit.sp

/** Text sizes; the values are those of app.ui.theme.DimensionTokens. */
object AppFontSizes {
    val small = 11.sp
    val medium = 13.sp
    val large = 15.sp
    val body = 14.sp
}
