/*
 * Serializable record whose absent fields take defaults (kind "neutral", unlocked false, the rest
 * null) and whose imageUrl uses the key image_url.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoreEndingDto(
    val id: String? = null,
    val name: String? = null,
    val kind: String = "neutral",
    val unlocked: Boolean = false,
    @SerialName("image_url") val imageUrl: String? = null,
)
