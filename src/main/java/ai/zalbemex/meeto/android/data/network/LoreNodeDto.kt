/*
 * Serializable numbered text entry; an absent seq becomes 0 and absent text becomes empty.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class LoreNodeDto(
    val seq: Int = 0,
    val text: String = "",
)
