package app.sizing

import android.content.Context

class DisplaySizeProvider(val context: Context) : SizeProvider {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is DisplaySizeProvider && context == other.context
  }

  override fun hashCode(): Int = context.hashCode()

  override suspend fun createSizes(): Size2 {
    val dm = context.resources.displayMetrics
    // Both sides use the longer screen edge, so a 1080x2400 display gives 2400x2400.
    val m = PixelDimension(dm.widthPixels.coerceAtLeast(dm.heightPixels))
    return Size2(width = m, height = m)
  }
}
