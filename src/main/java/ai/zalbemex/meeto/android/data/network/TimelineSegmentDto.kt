/*
 * Decodes one timeline segment; every field has a default, so missing keys give empty strings or
 * nulls, and two properties read snake_case JSON keys.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimelineSegmentDto(
    val kind: String = "",
    val who: String? = null,
    val side: String? = null,
    val name: String? = null,
    val text: String = "",
    val caption: String? = null,
    @SerialName("asset_id")
    val assetId: String? = null,
    @SerialName("image_url")
    val imageUrl: String? = null,
)
