/*
 * Carries four string fields, each decoding to empty when its key is absent.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class CreationClassDto(
    val slug: String = "",
    val name: String = "",
    val sigil: String = "",
    val trait: String = "",
)
