/*
 * One reward day; absent keys decode as day 0, amount 0, state future.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class RewardDayDto(
    val day: Int = 0,
    val amount: Int = 0,
    val state: String = "future",
)
