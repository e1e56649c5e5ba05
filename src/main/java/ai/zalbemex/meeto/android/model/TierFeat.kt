/*
 * Holds one named feature value as text, serializable by kotlinx.serialization.
 */
package ai.zalbemex.meeto.android.model

import kotlinx.serialization.Serializable

@Serializable
data class TierFeat(
    val name: String,
    val value: String
)
