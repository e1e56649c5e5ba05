/*
 * Holds one model tier decoded by kotlinx.serialization; JSON credit_cost maps to creditCost,
 * defaulting to zero when absent.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelTierDto(
    val id: String = "",
    val name: String = "",
    val description: Map<String, String> = emptyMap(),
    @SerialName("credit_cost") val creditCost: Int = 0,
)
