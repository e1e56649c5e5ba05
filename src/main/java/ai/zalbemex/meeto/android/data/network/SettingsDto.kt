package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Global settings; JSON keys are snake_case. */
@Serializable
data class SettingsDto(
    @SerialName("ai_model") val aiModel: String = "rogue-default",
    @SerialName("context_size") val contextSize: Int = 4000,
    @SerialName("image_engine") val imageEngine: String = "rogue-vision",
    val temperature: Double = 0.8,
    val appearance: AppearanceDto = AppearanceDto(),
    @SerialName("memory_auto") val memoryAuto: Boolean = true,
    val limits: LimitsDto = LimitsDto(),
)
