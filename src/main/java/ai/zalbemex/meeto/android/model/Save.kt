/*
 * Describes one save entry for kotlinx.serialization; its status field is written and read through
 * the serial names in SaveStatus.
 */
package ai.zalbemex.meeto.android.model

import kotlinx.serialization.Serializable

@Serializable
data class Save(
    val id: Int,
    val ico: String,
    val title: String,
    val genre: String,
    val turns: Int,
    val updated: String,
    val progress: Double,
    val status: SaveStatus,
    val last: String,
)
