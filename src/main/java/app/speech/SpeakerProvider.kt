package app.speech

import android.content.Context
import app.canvas.VoiceCatalogRepository
import identity.DeviceIdentity
import java.util.Locale

/**
 * The voice id the narrator reads with: the voice of the slot picked for the app's language
 * (pref "canvas_voice_slot_<lang>", as the voice picker keeps it), else the language's first voice.
 * Kinds 4 and 5 read it alike.
 */
class SpeakerProvider(private val context: Context, private val kind: Int) : () -> String {
    override fun invoke(): String {
        val tag = DeviceIdentity.currentLanguageTag(context).lowercase(Locale.ROOT)
        val language = if (tag.startsWith("zh")) "zh" else if (tag.startsWith("ja")) "ja" else "en"
        val voices = VoiceCatalogRepository.instance.voicesFor(language)
        val slot = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("canvas_voice_slot_$language", 0)
        return (voices.firstOrNull { it.slot == slot } ?: voices.firstOrNull())?.id.orEmpty()
    }
}
