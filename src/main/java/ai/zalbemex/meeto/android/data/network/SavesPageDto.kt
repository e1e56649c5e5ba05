/*
 * Carries one page of saved items, with their counts and paging state, decoded from JSON.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the response decode as an empty first page.
 */
@Serializable
data class SavesPageDto(
    val items: List<SaveItemDto> = emptyList(),
    val counts: SaveCountsDto = SaveCountsDto(),
    val page: Int = 1,
    @SerialName("page_size") val pageSize: Int = 20,
    val total: Int = 0,
    @SerialName("has_more") val hasMore: Boolean = false,
)
