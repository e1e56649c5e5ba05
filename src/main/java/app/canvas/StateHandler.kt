package app.canvas

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import app.catalog.WorldRepository
import app.history.HistoryViewModel
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * One callable type does three jobs, chosen by channelId. Channel 0 creates an audio track,
 * channel 1 prunes stale observations from a recompose scope, and any other value builds a
 * HistoryViewModel (the history route's, for a timeline id and the turn to open at).
 * Left out: channel 1 (RecomposeScopeImpl's observation pruning, over the scope's and the
 * composition's private members), with its constructor.
 */
class StateHandler(val sceneId: Int, val channelId: Int, val initializer: Any?, val extra: Any?) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        when (this.channelId) {
            0 -> {
                val holder = this.initializer as Ref.BooleanRef
                val audioHolder = this.extra as VoicePlayer
                val newSceneId = this.sceneId
                val sampleRate = input as Int
                // The flag is set even when no track is created.
                holder.element = true
                // Only the generation captured at creation may create a track. A stale callback
                // leaves the holder unchanged.
                if (audioHolder.generation == newSceneId) {
                    var bufferSize = AudioTrack.getMinBufferSize(sampleRate, 4, 2)
                    // getMinBufferSize returns a negative code on error. Clamping it to 0 lets max
                    // pick 38400 bytes.
                    if (bufferSize < 0) {
                        bufferSize = 0
                    }
                    audioHolder.audioTrack = AudioTrack(
                        AudioAttributes.Builder().setUsage(1).setContentType(1).build(),
                        AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(4).setEncoding(2).build(),
                        max(bufferSize, 38400),
                        1,
                        0,
                    )
                }
                return Unit
            }
            else -> {
                val repository = this.initializer as WorldRepository
                val timelineId = this.extra as String
                // In this channel, sceneId carries the occurrence count.
                val occurrenceCount = this.sceneId
                return HistoryViewModel(repository, timelineId, occurrenceCount)
            }
        }
    }
}
