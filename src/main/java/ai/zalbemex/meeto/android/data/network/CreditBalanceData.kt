/*
 * Wraps one integer balance, decoding to zero when its key is absent.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class CreditBalanceData(val balance: Int = 0)
