package app.canvas

import app.compose.AppStrings

/** Keys of the canvas list's items: the item's kind and its position. */
object ResourceText {
    fun key(index: Int, kind: String): String = "$kind-$index"
}

/** The text of a string resource, read outside composition. */
internal val Int.str: String
    get() = AppStrings.getStringOrEmpty(this)

/** The canvas list's items. */
typealias RenderItem = Keyed
