package app.stream

import ai.zalbemex.meeto.android.data.network.TimelineEndingDto
import ai.zalbemex.meeto.android.data.network.TimelineSegmentDto

/** One server event of a streamed turn, as AppUtils.toTurnUpdate reads it. */
sealed interface TurnEvent

data class TurnStart(val turn: Int) : TurnEvent

data class SegmentAppended(val segment: TimelineSegmentDto) : TurnEvent

data class SegmentUpdated(val segment: TimelineSegmentDto) : TurnEvent

data class TextEvent(val text: String) : TurnEvent

data class Progress(val current: Int, val total: Int) : TurnEvent

/** [status] "done" ends the timeline; [isFinal] is the turn's break flag. */
data class TurnFinished(val turn: Int, val status: String, val ending: TimelineEndingDto?, val isFinal: Boolean) : TurnEvent

data class TurnFailed(val turn: Int) : TurnEvent

data class Custom(val key: String, val value: String?) : TurnEvent
