/*
 * Holds one saved timeline's summary for a world: its status, turn count, progress, last excerpt
 * and turn sequence, plus two update fields.
 */
package app.model

import ai.zalbemex.meeto.android.model.SaveStatus

data class SaveItem(
    val timelineId: String,
    val worldId: String,
    val worldTitle: String,
    val coverUrl: String?,
    val genre: String,
    val status: SaveStatus,
    val turnCount: Int,
    val progress: Double,
    val lastExcerpt: String,
    val lastTurnSeq: Int,
    val updatedAt: Long,
    val updated: String,
)
