/*
 * Serializable set of three modes that a HeroItem can take.
 */
package ai.zalbemex.meeto.android.model

import kotlinx.serialization.Serializable

@Serializable
enum class HeroMode {
    FEATURED,
    CONTINUE_PLAY,
    CONTINUE_CREATE,
}
