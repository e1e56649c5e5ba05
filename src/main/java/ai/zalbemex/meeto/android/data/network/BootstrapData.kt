/*
 * Describes the startup configuration decoded from JSON: region, API endpoints, sign-in methods,
 * update rules and maintenance state.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so absent JSON keys decode to it; SerialName maps snake_case keys.
 */
@Serializable
data class BootstrapData(
    @SerialName("server_time") val serverTime: Long = 0L,
    val region: String = "cn",
    @SerialName("api_base") val apiBase: String = "",
    val servers: List<ServerEndpointDto> = emptyList(),
    @SerialName("auth_methods") val authMethods: List<String> = emptyList(),
    @SerialName("auth_primary") val authPrimary: String? = null,
    @SerialName("min_supported_version") val minSupportedVersion: String = "",
    @SerialName("force_update") val forceUpdate: Boolean = false,
    val maintenance: MaintenanceDto = MaintenanceDto(),
)
