package app.model

import segments.SegmentList

/**
 * setup is a mutable ArrayList, so copy() shares it between snapshots.
 */
data class TimelineSnapshot(
    val id: String,
    val worldId: String,
    val title: String,
    val setup: ArrayList<OpeningInput>,
    val state: Map<String, StateValue>,
    val openingStatus: OpeningStatus,
    val lastTurnSeq: Int,
    val segments: SegmentList,
    val isDone: Boolean,
    val isLatest: Boolean,
    val ending: TimelineEnding?
)
