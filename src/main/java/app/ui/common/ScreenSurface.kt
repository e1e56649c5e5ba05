package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.theme.ColorPalette

/** A screen's full-size background, under its content. */
@Composable
fun ScreenSurface(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(Color(ColorPalette.Color1.toULong()))) { content() }
}
