package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 会员状态。 */
@Serializable
data class MembershipDto(
    val tier: String = "wanderer",
    @SerialName("tier_name")  val tierName: String = "",
    val status: String = "free",
    @SerialName("auto_renew") val autoRenew: Boolean = false,
    @SerialName("next_renew_time") val nextRenewTime: String? = null,
)
