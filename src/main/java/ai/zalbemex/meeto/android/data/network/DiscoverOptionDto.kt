/*
 * Serializable id and name pair; a missing field decodes as empty.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class DiscoverOptionDto(
    val id: String = "",
    val name: String = "",
)
