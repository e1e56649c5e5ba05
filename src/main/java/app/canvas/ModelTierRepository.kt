package app.canvas

import ai.zalbemex.meeto.android.data.network.ModelTierDto
import androidx.compose.runtime.mutableStateOf
import api.AppConfigRepository

/**
 * Model-tier data source: starts with the built-in tiers and replaces them
 * with the list from the remote app config once a non-empty one is fetched.
 */
class ModelTierRepository {
    /**
     * This is Compose state, so composables reading it recompose when the remote list replaces the
     * defaults.
     */
    val tiers = mutableStateOf(defaultTiers)
    private var loaded = false

    /** Fetch tiers from the remote config until one load succeeds. Keeps the current tiers if none are returned. */
    suspend fun loadModelTiers() {
        // The flag is set only after a non-empty remote list is applied. A failed or empty fetch
        // therefore retries on the next call, and a successful one is never refetched.
        if (loaded) return
        val config = AppConfigRepository.fetch() ?: return
        // An empty remote list is ignored, so the tiers never become empty.
        val remote = config.modelTiers?.takeIf { it.isNotEmpty() } ?: return
        tiers.value = remote
        loaded = true
    }

    companion object {
        /** Built-in tiers (used until the app config is fetched). */
        private val defaultTiers: List<ModelTierDto> = listOf(
            ModelTierDto(
                id = "flash",
                name = "Flash",
                description = mapOf(
                    "zh-Hans" to "快速流畅，适合畅玩。",
                    "zh-Hant" to "快速流暢，適合暢玩。",
                    "en" to "Fast and smooth — great for quick play.",
                    "ja" to "高速で快適、気軽に遊ぶのに最適。",
                ),
                creditCost = 3,
            ),
            ModelTierDto(
                id = "pro",
                name = "Pro",
                description = mapOf(
                    "zh-Hans" to "更强叙事，剧情更连贯、有张力。",
                    "zh-Hant" to "更強敘事，劇情更連貫、有張力。",
                    "en" to "Richer storytelling with more coherent, dramatic plots.",
                    "ja" to "より豊かな物語、一貫性とドラマ性のある展開。",
                ),
                creditCost = 6,
            ),
            ModelTierDto(
                id = "ultra",
                name = "Ultra",
                description = mapOf(
                    "zh-Hans" to "最强模型，深度推理、细节与长程记忆最佳。",
                    "zh-Hant" to "最強模型，深度推理、細節與長程記憶最佳。",
                    "en" to "Top model — deepest reasoning, detail, and long-context memory.",
                    "ja" to "最上位モデル。深い推論・描写・長い文脈の記憶に最適。",
                ),
                creditCost = 9,
            ),
        )

        /**
         * This single shared instance holds both the tiers and the loaded flag.
         */
        val instance = ModelTierRepository()
    }
}
