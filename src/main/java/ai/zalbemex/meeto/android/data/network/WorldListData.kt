package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of a world search; every field has a default, so a response missing any key still decodes.
 */
@Serializable
data class WorldListData(
    val items: List<WorldSummaryDto> = emptyList(),
    val page: Int = 1,
    @SerialName("page_size") val pageSize: Int = 20,
    val total: Int = 0,
    @SerialName("has_more") val hasMore: Boolean = false,
)
