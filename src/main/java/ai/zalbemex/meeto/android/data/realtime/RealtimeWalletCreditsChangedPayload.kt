/*
 * Decodes a wallet credits change: balance is required, while delta, reason and source_id may be
 * absent and default to null.
 */
package ai.zalbemex.meeto.android.data.realtime

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RealtimeWalletCreditsChangedPayload(
    val balance: Int,
    val delta: Int? = null,
    val reason: String? = null,
    @SerialName("source_id")
    val sourceId: String? = null
) {
    companion object
}
