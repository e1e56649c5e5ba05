package theme

import androidx.compose.ui.unit.sp

/** Text sizes by role; the values are those of app.ui.theme.DimensionTokens. */
object FontSizes {
    val Caption = 11.sp
    val Body = 13.sp
    val Label = 15.sp
}
