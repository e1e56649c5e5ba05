/*
 * Carries a key and label string pair; absent keys decode to empty.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class CreationQuestionDto(
    val key: String = "",
    val label: String = "",
)
