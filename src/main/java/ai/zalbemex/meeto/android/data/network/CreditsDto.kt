/*
 * Serializable credit balance and cost; a field missing from the payload decodes as zero.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class CreditsDto(val balance: Int = 0, val cost: Int = 0) {
    companion object
}
