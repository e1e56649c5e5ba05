/*
 * Carries one page of recommended world summaries plus its paging state, decoded from JSON.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON keys that are absent decode to these values.
 */
@Serializable
data class RecommendedData(
    val items: List<WorldSummaryDto> = emptyList(),
    val page: Int = 1,
    @SerialName("page_size") val pageSize: Int = 20,
    val total: Int = 0,
    @SerialName("has_more") val hasMore: Boolean = false,
    val seed: Int? = null,
    val channel: String = "all",
    val genre: String? = null,
)
