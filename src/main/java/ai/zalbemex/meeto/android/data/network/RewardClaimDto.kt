/*
 * Holds a decoded reward claim; any absent field decodes as 0.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class RewardClaimDto(
    val granted: Int = 0,
    val day: Int = 0,
    val streak: Int = 0,
    val balance: Int = 0,
)
