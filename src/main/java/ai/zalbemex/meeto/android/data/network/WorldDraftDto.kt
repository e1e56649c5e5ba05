/*
 * Holds a world draft decoded from JSON, mapping the cover_url and plot_components keys onto
 * Kotlin properties.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload lacking any key still decodes; each plot component
 * decodes as a nested PlotComponentDto.
 */
@Serializable
data class WorldDraftDto(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    @SerialName("cover_url") val coverUrl: String? = null,
    val tags: List<String> = emptyList(),
    val genre: String? = null,
    val rating: String = "",
    val opening: String = "",
    @SerialName("plot_components") val plotComponents: List<PlotComponentDto> = emptyList(),
)
