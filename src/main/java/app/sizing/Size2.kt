package app.sizing

data class Size2(
  val width: Dimension,
  val height: Dimension,
) {
  /**
   * Prints as Size(...) rather than with the class name Size2.
   */
  override fun toString(): String = "Size(width=$width, height=$height)"

  companion object {
    val UNSPECIFIED = Size2(UNSPECIFIED_DP, UNSPECIFIED_DP)
  }
}
