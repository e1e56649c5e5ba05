/*
 * Serializable author; id and nickname become empty strings when absent from the decoded input.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class AuthorDto(
    val id: String = "",
    val nickname: String = "",
)
