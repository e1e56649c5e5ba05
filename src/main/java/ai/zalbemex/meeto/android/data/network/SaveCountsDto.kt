package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

/**
 * Number of saves per status.
 */
@Serializable
data class SaveCountsDto(
    val active: Int = 0,
    val done: Int = 0,
)
