/*
 * Serializable setup entry of key, label and value strings.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

/**
 * Absent JSON fields decode to empty strings.
 */
@Serializable
data class SetupItemDto(
    val key: String = "",
    val label: String = "",
    val value: String = "",
)
