package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

/**
 * A world's comments: [items] on this page, [total] in all.
 */
@Serializable
data class CommentListDto(
    val items: List<CommentDto> = emptyList(),
    val total: Int = 0,
)
