/*
 * Serializable payload of input, input mode and reason, each defaulting to empty when absent from
 * JSON.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UndoDto(
    val input: String = "",
    @SerialName("input_mode") val inputMode: String = "",
    val reason: String = ""
)
