/*
 * Serializable daily-reward status; any key missing from the payload falls back to its declared
 * default.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DailyRewardsDto(
    @SerialName("today_claimed")
    val todayClaimed: Boolean = false,
    @SerialName("today_day")
    val todayDay: Int = 1,
    @SerialName("today_amount")
    val todayAmount: Int = 0,
    val streak: Int = 0,
    val days: List<RewardDayDto> = emptyList(),
    val balance: Int = 0,
) { companion object }
