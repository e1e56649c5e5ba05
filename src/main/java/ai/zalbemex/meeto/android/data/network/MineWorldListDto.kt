package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

/**
 * The user's own worlds; a missing items key decodes as an empty list.
 */
@Serializable
data class MineWorldListDto(
    val items: List<MineWorldDto> = emptyList(),
)
