/*
 * Deserializes a list of plot components, empty when the payload omits items.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
internal data class TimelinePlotDto(
    val items: List<PlotComponentDto> = emptyList(),
)
