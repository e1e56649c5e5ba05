/*
 * Sets up a `VoicePlayer` for one timeline by giving it the timeline id, a new `SpeakerProvider`
 * and the completion callback. `run()` only assigns these fields and does not start playback.
 */
package app.canvas

import android.content.Context
import app.speech.SpeakerProvider

internal class ConfigureChargingCoroutine(
    private val helper: VoicePlayer,
    private val text: String,
    private val onCharged: () -> Unit,
    private val context: Context,
    private val kind: Int,
) {

    fun run() {
        // Both branches differ only in the provider's second argument: `kind` 0 passes 4 and any
        // other value passes 5.
        when (kind) {
            0 -> {
                val provider = SpeakerProvider(context, 4)
                helper.timelineId = text
                helper.speakerProvider = provider
                helper.onDone = onCharged
            }
            else -> {
                val provider = SpeakerProvider(context, 5)
                helper.timelineId = text
                helper.speakerProvider = provider
                helper.onDone = onCharged
            }
        }
    }
}
