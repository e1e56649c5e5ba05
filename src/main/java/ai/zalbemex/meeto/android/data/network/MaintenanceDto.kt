/*
 * Serializable maintenance state that defaults to off, with an optional notice that defaults to
 * null.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class MaintenanceDto(
    val on: Boolean = false,
    val notice: String? = null,
)
