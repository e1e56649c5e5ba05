/*
 * Chat bubble data whose helper produces a copy that starts after a break.
 */
package app.model

/** 聊天气泡。 */
data class ChatBubble(val text:String,val isMe:Boolean,val speaker:String, val breakBefore:Boolean,
): Block {
    companion object {
        /**
         * Keeps text, isMe and speaker as they are and sets breakBefore to true, even if it
         * already was.
         */
        fun copyWithBreakBefore(bubble: ChatBubble): ChatBubble {
            return ChatBubble(bubble.text,bubble.isMe,bubble.speaker,true)
        }
    }

    override fun toString(): String {
        return "Bubble(text=$text, me=$isMe, speaker=$speaker, breakBefore=$breakBefore)"
    }
}
