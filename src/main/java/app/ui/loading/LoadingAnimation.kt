package app.ui.loading

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.theme.ColorPalette

/** The spinner shown while the opening is being written. */
@Composable
fun LoadingAnimation(size: Dp) {
    CircularProgressIndicator(Modifier.size(size), color = ColorPalette.accent)
}
