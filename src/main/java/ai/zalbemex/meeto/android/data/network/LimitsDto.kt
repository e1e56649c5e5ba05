/*
 * Decodes a tier along with lists of model, context and image engine options from JSON, reading an
 * absent tier as "wanderer" and absent lists as empty.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LimitsDto(
    val tier: String = "wanderer",
    val models: List<ModelOptionDto> = emptyList(),
    val contexts: List<ContextOptionDto> = emptyList(),
    @SerialName("image_engines") val imageEngines: List<ImageEngineDto> = emptyList(),
)
