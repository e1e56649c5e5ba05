/*
 * Describes a started scene image job: its asset id, status, credit cost and an optional balance.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SceneImageStartDto(
    @SerialName("asset_id") val assetId: String = "",
    val status: String = "pending",
    @SerialName("credits_cost") val creditsCost: Int = 0,
    val balance: Int? = null,
)
