/*
 * Holds a world id, publish flag and creation time, mapping snake_case serial names onto
 * properties; missing keys decode to the defaults.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateWorldDto(
    val id: String = "",
    @SerialName("is_published") val isPublished: Boolean = false,
    @SerialName("created_at") val createdAt: Long = 0,
)
