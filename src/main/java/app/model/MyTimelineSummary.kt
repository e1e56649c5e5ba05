package app.model

// 我的世界里的"历史时间线"列表项
data class MyTimelineSummary(
    val timelineId: String,
    val isDone: Boolean,
    val turnCount: Int
)
