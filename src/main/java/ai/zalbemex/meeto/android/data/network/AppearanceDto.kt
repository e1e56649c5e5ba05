/*
 * Serializable appearance settings: any JSON field left out decodes to the default below, and the
 * font fields use snake_case keys.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppearanceDto(
    val theme: String = "blood_moon",
    @SerialName("font_size") val fontSize: Int = 18,
    @SerialName("font_style") val fontStyle: String = "serif",
)
