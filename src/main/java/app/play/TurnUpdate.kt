package app.play

import app.model.Block
import app.model.TimelineEnding

/** What a streamed turn's event changes on the canvas; AppUtils.toTurnUpdate makes it. */
sealed interface TurnUpdate

data class TurnStarted(val turn: Int) : TurnUpdate

data class Notice(val text: String) : TurnUpdate

data class MessageAppended(val message: Block) : TurnUpdate

data class MessageUpdated(val message: Block) : TurnUpdate

data class ProgressChanged(val current: Int, val total: Int) : TurnUpdate

data class TurnCompleted(val turn: Int, val done: Boolean, val ending: TimelineEnding?, val isFinal: Boolean) : TurnUpdate

data class TurnError(val turn: Int) : TurnUpdate

data class KeyValueUpdate(val key: String, val value: String?) : TurnUpdate
