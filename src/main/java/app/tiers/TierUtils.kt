package app.tiers

import android.content.Context

/** The narrator's model tiers the turn's `model_tier` takes, cheapest first. */
object TierUtils {
    val tiers = listOf("flash", "pro", "ultra")

    /** The stored tier when it is one the server knows, else the cheapest. */
    fun resolveTier(context: Context, tier: String): String = if (tier in tiers) tier else tiers.first()

    /** The tier stored in the canvas settings. */
    fun currentTier(context: Context): String =
        resolveTier(context, context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("canvas_model_tier", null) ?: "")
}
