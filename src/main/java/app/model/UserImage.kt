package app.model

// 已保存的图片内容
data class UserImage(
    val id: String,
    val timelineId: String,
    val worldTitle: String,           // 图片所属的世界名
    val imageUrl: String,
    val createdAt: Long,
    val caption: String = "",
)
