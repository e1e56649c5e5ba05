/*
 * Models one typed plot component whose title alone may be null.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class PlotComponentDto(
    val type: String = "",
    val title: String? = null,
    val content: String = ""
)
