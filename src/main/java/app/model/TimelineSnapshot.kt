/*
 * Captures one timeline: world id, title, setup items, string state map, opening status, last turn
 * sequence, Block segments, done and latest flags, optional ending.
 */
package app.model

data class TimelineSnapshot(
    val id: String,
    val worldId: String,
    val title: String,
    val setup: ArrayList<SetupItem>,
    val state: Map<String, String>,
    val openingStatus: OpeningStatus,
    val lastTurnSeq: Int,
    val segments: List<Block>,
    val isDone: Boolean,
    val isLatest: Boolean,
    val ending: TimelineEnding?
)
