package app.lore

import app.model.Block
import app.model.ChatBubble
import app.model.Image
import app.model.Narr

object LoreUi {
    /** True for a segment that opens a new turn on the canvas (the server's turn break), so a divider goes before it. */
    fun isActiveState(block: Block): Boolean = when (block) {
        is Narr -> block.breakBefore
        is ChatBubble -> block.breakBefore
        is Image -> block.breakBefore
    }
}
