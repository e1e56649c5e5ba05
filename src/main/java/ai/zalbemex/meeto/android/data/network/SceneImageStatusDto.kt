package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 单个场景图的状态快照。
 */
@Serializable
data class SceneImageStatusDto(
    @SerialName("asset_id") val assetId: String = "",
    val status: String = "pending",
    @SerialName("image_url") val imageUrl: String? = null,
)
