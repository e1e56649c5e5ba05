package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

/**
 * 时间线终局的网络 DTO；[kind] 缺省为 "neutral"。
 */
@Serializable
data class TimelineEndingDto(
    val id: String = "",
    val name: String = "",
    val kind: String = "neutral",
    val epilogue: String = "",
)
