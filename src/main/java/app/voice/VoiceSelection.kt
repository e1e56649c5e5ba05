package app.voice

import ai.zalbemex.meeto.android.data.network.VoiceOptionDto
import android.content.Context
import androidx.compose.runtime.MutableIntState

/** Picks [voice] for [language]: shows it as selected and keeps its slot in "canvas_voice_slot_<language>". */
fun selectVoice(voice: VoiceOptionDto, context: Context, language: String, selectedSlot: MutableIntState) {
    selectedSlot.intValue = voice.slot
    context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
        .putInt("canvas_voice_slot_$language", voice.slot).apply()
}
