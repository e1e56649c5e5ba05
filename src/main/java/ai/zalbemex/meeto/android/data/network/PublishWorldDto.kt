/*
 * Publication state of a world from snake_case JSON; a missing is_published key decodes as true.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PublishWorldDto(
    val id: String = "",
    @SerialName("is_published")
    val isPublished: Boolean = true,
    @SerialName("published_time")
    val publishedTime: String = ""
)
