/*
 * Serializable server and endpoint string pair; missing JSON fields decode as empty strings.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class ServerEndpointDto(
    val server: String = "",
    val endpoint: String = "",
)
