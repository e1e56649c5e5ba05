/*
 * Pairs a width and height dimension, and UNSPECIFIED leaves both undefined.
 */
package app.sizing

import coil.size.Dimension

data class Size2(
  val width: Dimension,
  val height: Dimension,
) {
  override fun toString(): String = "Size(width=$width, height=$height)"

  companion object {
    val UNSPECIFIED = Size2(Dimension.Undefined, Dimension.Undefined)
  }
}
