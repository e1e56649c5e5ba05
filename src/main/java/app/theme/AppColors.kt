package app.theme

import androidx.compose.ui.graphics.Color
import app.ui.theme.ColorPalette

/** Colours by role, for the sheets and settings; they are the colours of [ColorPalette]. */
object AppColors {
    val sheetBackground = Color(ColorPalette.Color4.toULong())
    val textSecondary = Color(ColorPalette.Color14.toULong())
}

/** The settings sheet's colours by role, from [ColorPalette]. */
object UiTokens {
    val onSurface = Color(ColorPalette.Color13.toULong())
    val onSurfaceFaint = Color(ColorPalette.Color15.toULong())
    val dividerStrong = Color(ColorPalette.Color6.toULong())
    val surfaceLow = Color(ColorPalette.Color3.toULong())
    val onAccent = Color(ColorPalette.Color12.toULong())
    val accent = Color(ColorPalette.Color25.toULong())
    val danger = Color(ColorPalette.Color19.toULong())
}
