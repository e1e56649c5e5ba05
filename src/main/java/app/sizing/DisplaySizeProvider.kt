/*
 * Resolves the image load size for Coil as a square whose side is the display's larger pixel
 * dimension.
 */
package app.sizing

import android.content.Context
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver

class DisplaySizeProvider(val context: Context) : SizeResolver {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Providers built on equal contexts compare equal, and hashCode follows the context alone.
    return other is DisplaySizeProvider && context == other.context
  }

  override fun hashCode(): Int = context.hashCode()

  override suspend fun size(): Size {
    val dm = context.resources.displayMetrics
    // A 1080 by 2400 pixel display resolves to 2400 by 2400.
    val m = Dimension.Pixels(dm.widthPixels.coerceAtLeast(dm.heightPixels))
    return Size(width = m, height = m)
  }
}
