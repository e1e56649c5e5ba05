/*
 * Carries only the starting turn's sequence number, which defaults to zero.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
internal data class TurnStartDto(
    val seq: Int = 0,
)
