/*
 * Holds app configuration decoded from JSON, mapping snake_case keys via SerialName and leaving
 * constants as untyped JSON elements.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Defaults let absent keys decode as empty or null.
 */
@Serializable
data class AppConfigData(
    @SerialName("feature_flags") val featureFlags: Map<String, Boolean> = emptyMap(),
    val constants: Map<String, JsonElement> = emptyMap(),
    val contact: AppContactDto? = null,
    @SerialName("model_tiers") val modelTiers: List<ModelTierDto> = emptyList(),
    val voice: VoiceCatalogDto? = null,
    @SerialName("icp_number") val icpNumber: String? = null,
)
