package app.canvas

import app.model.ChatBubble

/*
 * Bubble — a single [ChatBubble] as one keyed item.
 */
internal data class Bubble(override val key: String, val bubble: ChatBubble) : Keyed
