package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.ui.theme.ColorPalette
import coil.compose.AsyncImage

/** A world's cover from [url], cropped to [modifier]'s size, on the surface colour while it loads. */
@Composable
fun CoverImage(url: String?, modifier: Modifier) {
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier.background(ColorPalette.surfaceVariant),
        contentScale = ContentScale.Crop,
    )
}
