/*
 * Holds one lore character decoded from network JSON, with snake_case keys mapped onto Kotlin
 * property names.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because every property has a default, decoding succeeds when keys are absent; portraitUrl is the
 * only nullable field, and role falls back to "character".
 */
@Serializable
data class LoreCharacterDto(
    val id: String = "",
    val name: String = "",
    @SerialName("is_player")
    val isPlayer: Boolean = false,
    val role: String = "character",
    val status: String = "",
    val tags: List<String> = emptyList(),
    val bio: String = "",
    val recent: String = "",
    @SerialName("is_new")
    val isNew: Boolean = false,
    @SerialName("portrait_url")
    val portraitUrl: String? = null,
    val secrets: List<LoreSecretDto> = emptyList(),
    val rel: List<List<String>> = emptyList(),
)
