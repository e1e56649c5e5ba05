package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Voice catalog: voice options grouped by key, plus the default slot. */
@Serializable
data class VoiceCatalogDto(
    @SerialName("default_slot") val defaultSlot: Int = 0,
    val options: Map<String, List<VoiceOptionDto>> = emptyMap(),
)
