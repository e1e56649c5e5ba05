/*
 * Holds an ad reward status payload decoded from JSON, mapping snake_case keys onto Kotlin
 * properties.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to 0, so an absent key decodes as zero.
 */
@Serializable
data class AdRewardStatusDto(
    @SerialName("reward_amount")
    val rewardAmount: Int = 0,
    @SerialName("daily_cap")
    val dailyCap: Int = 0,
    @SerialName("used_today")
    val usedToday: Int = 0,
    val remaining: Int = 0,
    val balance: Int = 0,
)
