/*
 * Keeps the voice options for each language in Compose state, starting from a built-in catalog
 * that remote config can replace once. `voicesFor` reads the current catalog, and `refresh` swaps
 * it in after a successful fetch. `instance` is the shared copy.
 */
package app.canvas

import ai.zalbemex.meeto.android.data.network.VoiceCatalogDto
import ai.zalbemex.meeto.android.data.network.VoiceOptionDto
import api.AppConfigRepository
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class VoiceCatalogRepository {

    /**
     * Held in `MutableState` so composables that call `voicesFor` recompose when `refresh`
     * replaces the catalog.
     */
    private val catalog: MutableState<VoiceCatalogDto> = mutableStateOf(DEFAULT_CATALOG)

    private var loaded = false

    fun voicesFor(lang: String): List<VoiceOptionDto> {
        // Unknown languages fall back to the "zh" list, so `voicesFor("fr")` returns the four
        // default "zh" voices.
        return catalog.value.options[lang] ?: catalog.value.options["zh"] ?: emptyList()
    }

    suspend fun refresh() {
        // `loaded` is set only after a replacement, so a null fetch or an empty option map keeps
        // the defaults and leaves a later call free to retry.
        if (loaded) return
        AppConfigRepository.fetch()?.voice?.takeIf { it.options.isNotEmpty() }?.let {
            catalog.value = it
            loaded = true
        }
    }

    companion object {
        /**
         * The "en" list repeats the four "zh" entries, while "ja" has three.
         */
        private val DEFAULT_CATALOG = VoiceCatalogDto(
            0,
            mapOf(
                "zh" to listOf(
                    VoiceOptionDto(0, "female", "zh_female_vv_uranus_bigtts"),
                    VoiceOptionDto(1, "female", "zh_female_xiaohe_uranus_bigtts"),
                    VoiceOptionDto(2, "male", "zh_male_wennuanahu_uranus_bigtts"),
                    VoiceOptionDto(3, "male", "zh_male_dongfanghaoran_uranus_bigtts"),
                ),
                "en" to listOf(
                    VoiceOptionDto(0, "female", "zh_female_vv_uranus_bigtts"),
                    VoiceOptionDto(1, "female", "zh_female_xiaohe_uranus_bigtts"),
                    VoiceOptionDto(2, "male", "zh_male_wennuanahu_uranus_bigtts"),
                    VoiceOptionDto(3, "male", "zh_male_dongfanghaoran_uranus_bigtts"),
                ),
                "ja" to listOf(
                    VoiceOptionDto(0, "female", "zh_female_vv_uranus_bigtts"),
                    VoiceOptionDto(1, "female", "ja_female_shirou_uranus_bigtts"),
                    VoiceOptionDto(2, "male", "ja_male_bv524_uranus_bigtts"),
                ),
            ),
        )

        @JvmField
        val instance = VoiceCatalogRepository()
    }
}
