package theme

import androidx.compose.ui.graphics.Color

/** The app's colours by role; the values are those of app.ui.theme.ColorPalette. */
object AppColors {
    val primary = Color(0xFFC0392B)
    val surface = Color(0xFF230F14)
    val border = Color(0xFF3D1020)
    val borderFocused = Color(0xFF8B1A2E)
    val accent = Color(0xFFE05A3C)
    val ember = Color(0xFFF39C12)
    val textStrong = Color(0xFFFFFFFF)
    val textPrimary = Color(0xFFF5EDEF)
    val textSecondary = Color(0xFFC4A8B0)
    val textMuted = Color(0xFF8A6070)
    val background = Color(0xFF080406)
    val accentSoft = Color(0x1F8B1A2E)
    val borderStrong = Color(0xFF5A1828)
    val bannerText = Color(0xFFF4EEF0)
    val textBody = Color(0xFFC4A8B0)
    // The creation form's input frame and placeholder.
    val fieldBackground = surface
    val fieldBorder = border
    val hintText = textMuted
}
