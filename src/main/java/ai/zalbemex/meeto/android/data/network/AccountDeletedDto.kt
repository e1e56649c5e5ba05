/*
 * Serializable response body with a deleted flag that defaults to false when absent.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class AccountDeletedDto(val deleted: Boolean = false)
