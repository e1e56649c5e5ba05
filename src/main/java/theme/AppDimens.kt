package theme

import androidx.compose.ui.unit.dp

/** Shape sizes shared by the screens. */
object AppDimens {
    val cornerRadius = 14.dp
}
