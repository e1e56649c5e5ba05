/*
 * Decodes a thinking payload's text, so a missing text key still decodes.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class ThinkingDto(val text: String = "")
