package identity

import android.content.Context
import android.content.res.Resources
import java.util.Locale
import java.util.UUID

/**
 * The device id and the app language, kept in the app's own preferences ("app_prefs").
 */
object DeviceIdentity {

    private const val PREFS = "app_prefs"
    private const val KEY_LANGUAGE = "app_language"
    private const val KEY_DEVICE_ID = "device_id"

    /** The language tag chosen in the app, or else the system's first locale, normalized. */
    fun currentLanguageTag(context: Context): String {
        val saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null)
        if (!saved.isNullOrBlank()) return saved
        return normalizeLanguageTag(Resources.getSystem().configuration.locales[0] ?: Locale.getDefault())
    }

    /** One of the app's languages: "zh-Hant", "zh-Hans", "ja" or "en". */
    fun normalizeLanguageTag(locale: Locale): String = when (locale.language) {
        "zh" -> if (locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO")) "zh-Hant" else "zh-Hans"
        "ja" -> "ja"
        else -> "en"
    }

    /** A random id made on first use and kept for the life of the app's data. */
    fun getOrCreateDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY_DEVICE_ID, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_DEVICE_ID, id).apply()
        return id
    }

    /** Keeps [tag] as the app's language; the next activity made reads it. */
    fun setLanguageTag(context: Context, tag: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, tag).apply()
    }
}
