/*
 * Decodes an opening branch from JSON; absent fields default to empty strings.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class OpeningBranchDto(
    val id: String = "",
    val label: String = "",
    val hook: String = "",
)
