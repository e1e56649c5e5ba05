package app.model

/** 画布上的一段内容：旁白 [Narr]、对白气泡 [ChatBubble] 或图片 [Image]。 */
sealed interface Block
