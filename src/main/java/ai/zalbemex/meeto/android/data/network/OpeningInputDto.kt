package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 开场输入问题。
 */
@Serializable
data class OpeningInputDto(
    val key: String = "",
    val label: String = "",
    val type: String = "text",
    val placeholder: String? = null,
    val options: List<String> = emptyList(),
    val description: String? = null,
    val required: Boolean = false,
    val default: String? = null,
    @SerialName("max_len") val maxLen: Int? = null,
)
