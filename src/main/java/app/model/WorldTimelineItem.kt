package app.model

/**
 * One world timeline entry with its position, progress flags, turn count and an optional unlocked
 * ending.
 */
data class WorldTimelineItem(
    val timelineId:String,
    val ordinal:Int,
    val isDone:Boolean,
    val coverUrl:String?,
    val isLatest:Boolean,
    val turnCount:Int,
    val ending:UnlockedEnding?,
)
