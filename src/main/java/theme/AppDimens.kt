package theme

import androidx.compose.ui.unit.dp

/** Shape sizes shared by the screens. */
object AppDimens {
    val cornerRadius = 14.dp
    val small = 8.dp
    val medium = 12.dp
    val fieldRadius = medium
}
