/*
 * Serializable image engine record; id and name default when absent from JSON.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class ImageEngineDto(
    val id: String = "",
    val name: String = ""
)
