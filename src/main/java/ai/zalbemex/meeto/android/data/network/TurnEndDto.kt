/*
 * Decodes a turn's end. A missing status becomes "active", a missing ending stays null, and
 * next_turn_break defaults to false.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TurnEndDto(
    val seq: Int = 0,
    val status: String = "active",
    val ending: TimelineEndingDto? = null,
    @SerialName("next_turn_break") val nextTurnBreak: Boolean = false,
)
