/*
 * Serializable data for one hero entry, with display text and optional references.
 */
package ai.zalbemex.meeto.android.model

import kotlinx.serialization.Serializable

/**
 * When a decoded entry lacks the trailing fields, they take the declared defaults, including
 * FEATURED mode.
 */
@Serializable
data class HeroItem(
    val id: Int,
    val kind: String,
    val ico: String,
    val title: String,
    val genre: String,
    val desc: String,
    val cta: String,
    val worldId: String = "",
    val mode: HeroMode = HeroMode.FEATURED,
    val timelineId: String = "",
    val coverUrl: String? = null,
)
