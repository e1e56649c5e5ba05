/*
 * Describes one tier for kotlinx.serialization; because feats nests TierFeat values, TierFeat must
 * be serializable too.
 */
package ai.zalbemex.meeto.android.model

import kotlinx.serialization.Serializable

@Serializable
data class Tier(
    val zh: String,
    val en: String,
    val price: String,
    val period: String,
    val sub: String,
    val recommended: Boolean,
    val feats: List<TierFeat>,
)
