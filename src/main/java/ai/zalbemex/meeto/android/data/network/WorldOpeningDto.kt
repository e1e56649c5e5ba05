package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// JSON shape: {world_id,title,cover,has_save,save_id,inputs[]}; every field is optional.
@Serializable
data class WorldOpeningDto(
    @SerialName("world_id") val worldId: String = "",
    val title: String = "",
    val cover: String? = null,
    @SerialName("has_save") val hasSave: Boolean = false,
    @SerialName("save_id") val saveId: String? = null,
    val inputs: List<OpeningInputDto> = emptyList(),
)
