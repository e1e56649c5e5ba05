package app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

/**
 * material3's dark colour tokens (the defaults of darkColorScheme) as packed colour longs, and the
 * ColorScheme constructor, for AppTheme.java: Java cannot call the library's members that take or
 * return Color.
 */
object ColorTokens {
    /** ColorScheme(primary, onPrimary, ... surfaceDim) from its 36 colours in constructor order. */
    @JvmStatic
    fun colorScheme(vararg colors: Long): ColorScheme {
        val c = colors.map { Color(it.toULong()) }
        return ColorScheme(
            c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12], c[13], c[14], c[15], c[16], c[17],
            c[18], c[19], c[20], c[21], c[22], c[23], c[24], c[25], c[26], c[27], c[28], c[29], c[30], c[31], c[32], c[33], c[34], c[35],
        )
    }

    private val dark = darkColorScheme()
    @JvmField val ErrorContainer = dark.errorContainer.value.toLong()
    @JvmField val InverseOnSurface = dark.inverseOnSurface.value.toLong()
    @JvmField val InversePrimary = dark.inversePrimary.value.toLong()
    @JvmField val InverseSurface = dark.inverseSurface.value.toLong()
    @JvmField val OnErrorContainer = dark.onErrorContainer.value.toLong()
    @JvmField val OnSecondaryContainer = dark.onSecondaryContainer.value.toLong()
    @JvmField val OnTertiary = dark.onTertiary.value.toLong()
    @JvmField val OnTertiaryContainer = dark.onTertiaryContainer.value.toLong()
    @JvmField val Scrim = dark.scrim.value.toLong()
    @JvmField val SecondaryContainer = dark.secondaryContainer.value.toLong()
    @JvmField val SurfaceBright = dark.surfaceBright.value.toLong()
    @JvmField val SurfaceContainerHigh = dark.surfaceContainerHigh.value.toLong()
    @JvmField val SurfaceContainerHighest = dark.surfaceContainerHighest.value.toLong()
    @JvmField val SurfaceContainerLow = dark.surfaceContainerLow.value.toLong()
    @JvmField val SurfaceContainerLowest = dark.surfaceContainerLowest.value.toLong()
    @JvmField val SurfaceDim = dark.surfaceDim.value.toLong()
    @JvmField val SurfaceContainer = dark.surfaceContainer.value.toLong()
    @JvmField val Tertiary = dark.tertiary.value.toLong()
    @JvmField val TertiaryContainer = dark.tertiaryContainer.value.toLong()
}
