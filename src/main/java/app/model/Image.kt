/*
 * A Block with a caption, a loading flag, an optional asset id and URL, and a breakBefore flag.
 */
package app.model

data class Image(val caption: String = "", val loading: Boolean, val assetId: String?, val imageUrl: String? = null, val breakBefore: Boolean = false) : Block
