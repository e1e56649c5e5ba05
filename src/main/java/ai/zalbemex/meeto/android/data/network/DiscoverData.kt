/*
 * Decodes genre and sort option lists; a missing list becomes empty.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class DiscoverData(
    val genres: List<DiscoverOptionDto> = emptyList(),
    val sorts: List<DiscoverOptionDto> = emptyList(),
)
