/*
 * Holds one ending decoded by kotlinx.serialization; imageUrl becomes null when image_url is
 * absent or null.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MyEndingDto(
    val id: String = "",
    val name: String = "",
    val kind: String = "neutral",
    @SerialName("image_url") val imageUrl: String? = null,
)
