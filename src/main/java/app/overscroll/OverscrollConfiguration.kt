/*
 * Holds fixed overscroll glow settings, a grey glow color and zero draw padding, with value
 * equality over both fields.
 */
package app.overscroll

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class OverscrollConfiguration {
  val glowColor: Color = Color(0xFF666666)
  val drawPadding: PaddingValues = PaddingValues(0.dp)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as OverscrollConfiguration
    return glowColor == other.glowColor && drawPadding == other.drawPadding
  }

  override fun hashCode(): Int {
    var result = glowColor.hashCode()
    // Folds the two field hashes with the multiplier 31, over the same fields equals compares, so
    // equal instances hash alike.
    result = 31 * result + drawPadding.hashCode()
    return result
  }

  override fun toString(): String =
    "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
}
