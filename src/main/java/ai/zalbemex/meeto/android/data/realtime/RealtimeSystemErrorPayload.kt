/*
 * Decoding requires code, while a missing message key becomes an empty string.
 */
package ai.zalbemex.meeto.android.data.realtime

import kotlinx.serialization.Serializable

@Serializable
internal data class RealtimeSystemErrorPayload(
    val code: String,
    val message: String = "",
)
