package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

/**
 * 时间线卡片的网络 DTO。
 */
@Serializable
data class TimelineCardDto(
    val id: String = "",
    val type: String = "",
    val name: String = "",
    val entry: String = "",
    val triggers: List<String> = emptyList(),
    val sort: Int = 0,
)
