/*
 * Serializable user settings whose defaults let JSON missing any key still decode; two fields map
 * to snake_case keys.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserSettingsDto(
    val language: String = "zh-Hans",
    @SerialName("notify_new_adventure") val notifyNewAdventure: Boolean = true,
    @SerialName("recommend_channel") val recommendChannel: String = "all",
)
