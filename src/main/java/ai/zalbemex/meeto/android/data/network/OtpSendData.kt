/*
 * Deserializes a snake_case JSON payload into two integer timings and an optional code; any
 * missing key falls back to its default (300, 60, null).
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OtpSendData(
    @SerialName("expires_in") val expiresIn: Int = 300,
    @SerialName("resend_after") val resendAfter: Int = 60,
    @SerialName("dev_code") val devCode: String? = null,
)
