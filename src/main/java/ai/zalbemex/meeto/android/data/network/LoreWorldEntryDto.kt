/*
 * Serializable entry with kind, title and body strings; each defaults to empty.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class LoreWorldEntryDto(
    val kind: String = "",
    val title: String = "",
    val body: String = "",
)
