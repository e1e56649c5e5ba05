/*
 * Plays one timeline voice at a time and exposes its progress as Compose state that the screen
 * reads through stateFor. play stops any current session, sets LOADING, then asks the server for
 * the voice's status on the main scope. A ready file URL goes to a MediaPlayer; otherwise
 * fetchTimeline streams 16-bit mono PCM into an AudioTrack, and waitForPlaybackEnd polls until the
 * audio has been heard. Each session is stamped with the generation counter, and release
 * increments it, so callbacks and coroutines left from an older session find a mismatch and do
 * nothing. release is the shared teardown that returns everything to IDLE.
 */
package app.canvas

import ai.zalbemex.meeto.android.data.network.ApiResponse
import ai.zalbemex.meeto.android.data.network.VoiceStatusDto
import ai.weic.rogue.R
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import api.ApiClient
import api.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonNull
import playback.CancellableHandle

/** Singleton audio player for timeline voice playback.
 *  Requests audio from the server, plays it and waits for playback to finish. */
class VoicePlayer private constructor() {
    /**
     * Coroutines launched here start on the main thread, and the SupervisorJob keeps one failed
     * child from cancelling its siblings.
     */
    @JvmField internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Voice id of the current session, or null when idle; release clears it.
     */
    private val requestedId = mutableStateOf<Int?>(null)
    @JvmField internal val state = mutableStateOf(PlaybackState.IDLE)
    /** The message of the last failure, as a string resource; the screen shows it once. */
    val messageRes = mutableStateOf<Int?>(null)
    var errorResId by messageRes

    /**
     * Only the requested voice reports the live state, e.g. with requestedId 5 and state PLAYING,
     * stateFor(5) gives PLAYING and stateFor(7) gives IDLE.
     */
    fun stateFor(voiceId: Int): PlaybackState {
        val id = requestedId.value ?: return PlaybackState.IDLE
        if (id != voiceId) return PlaybackState.IDLE
        return state.value
    }

    /**
     * Forms the request path "timelines.<id>.voice.<voiceId>"; bind releases playback when it
     * changes.
     */
    var timelineId: String = ""
    /**
     * Read once at the start of each play session, so a new speaker applies from the next play.
     */
    var speakerProvider: () -> String = { "" }
    var onDone: () -> Unit = {}

    @Volatile internal var audioTrack: AudioTrack? = null
    private var mediaPlayer: MediaPlayer? = null // used when the server has a ready audio file
    @Volatile private var playbackHandle: CancellableHandle? = null
    private var loadJob: Job? = null
    /**
     * Session stamp: every async step compares its captured value with this and stops when release
     * has moved it on.
     */
    @JvmField @Volatile internal var generation: Int = 0

    fun play(voiceId: Int) {
        // A second play of a voice that is loading or playing stops it instead of restarting it.
        if (requestedId.value == voiceId && state.value != PlaybackState.IDLE) {
            release()
            return
        }

        // Releasing first bumps generation, so the gen captured below belongs only to this new
        // session.
        release()
        requestedId.value = voiceId
        state.value = PlaybackState.LOADING

        val gen = generation
        loadJob = scope.launch {
            val speaker = speakerProvider()

            // Check for a ready audio file first; otherwise fall back to the streamed timeline voice.
            val voiceStatus = try {
                val resp = ApiClient.getRequest(
                    "timelines.$timelineId.voice.$voiceId",
                    true,
                    mapOf("speaker" to speaker)
                )
                // A failed response or a JsonNull payload counts as "no status", which leads to
                // streaming.
                if (resp.isOk && resp.data !is JsonNull) {
                    ApiResponse.ResponseJson.decodeFromJsonElement(VoiceStatusDto.serializer(), resp.data)
                } else null
            } catch (e: Throwable) {
                // Any error here also ends in streaming; a cancellation from release is caught as
                // well, but the generation check below then ends the coroutine.
                null
            }

            // Stops here when release ran while the status request was in flight.
            if (generation != gen) return@launch

            if (voiceStatus?.status == "ready" && !voiceStatus.audioUrl.isNullOrBlank()) {
                // Stored before setup so that release can stop and free it even while it is still
                // preparing.
                val mp = MediaPlayer().also { mediaPlayer = it }
                try {
                    mp.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    mp.setDataSource(voiceStatus.audioUrl)
                    // State becomes PLAYING only once audio actually starts, and a player from an
                    // older session never starts.
                    mp.setOnPreparedListener {
                        if (generation != gen) return@setOnPreparedListener
                        state.value = PlaybackState.PLAYING
                        it.start()
                    }
                    // onDone runs before teardown, and only for the current session.
                    mp.setOnCompletionListener {
                        if (generation == gen) {
                            onDone()
                            release()
                        }
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    mp.setOnErrorListener { _, _, _ ->
                        if (generation == gen) {
                            errorResId = R.string.canvas_voice_failed
                            release()
                        }
                        true
                    }
                    // Returns at once; playback begins in the prepared listener.
                    mp.prepareAsync()
                    scope.launch {
                        // Keep the session alive while this player is current.
                        while (generation == gen && mediaPlayer != null) delay(100)
                    }
                } catch (e: Throwable) {
                    // Setup failures such as a bad data source show the generic failure message.
                    if (generation == gen) {
                        errorResId = R.string.canvas_voice_failed
                        release()
                    }
                }
                // The file path never falls through to streaming.
                return@launch
            }

            fetchTimeline(voiceId, gen, speaker)
        }
    }

    /**
     * Must be given the gen captured by play. The AudioTrack is built lazily on the first
     * non-empty chunk of the current session, and later chunks are written to it.
     */
    suspend fun fetchTimeline(voiceId: Int, gen: Int, speaker: String) {
        var onDoneFired = false
        var completed = false
        var payloadLen = 0L

        try {
            ApiClient.fetchTimelineVoice(
                storyId = timelineId,
                planned = voiceId,
                speaker = speaker,
                callback = { pcm ->
                    if (pcm.isNotEmpty() && generation == gen) {
                        // Mono 16-bit at 48 kHz is 2 bytes a frame, i.e. 96,000 bytes a second.
                        val sampleRate = 48000
                        // The buffer is the platform minimum and the track starts playing before
                        // the first write.
                        val track = audioTrack ?: AudioTrack.Builder()
                            .setAudioAttributes(
                                AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                    .build()
                            )
                            .setAudioFormat(
                                AudioFormat.Builder()
                                    .setSampleRate(sampleRate)
                                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                    .build()
                            )
                            .setBufferSizeInBytes(
                                AudioTrack.getMinBufferSize(
                                    sampleRate,
                                    AudioFormat.CHANNEL_OUT_MONO,
                                    AudioFormat.ENCODING_PCM_16BIT
                                )
                            )
                            .setTransferMode(AudioTrack.MODE_STREAM)
                            .build()
                            .also {
                                audioTrack = it
                                it.play()
                                state.value = PlaybackState.PLAYING
                                // Marks that audio started, so the finally block calls onDone
                                // however the session ends.
                                onDoneFired = true
                            }
                        // The blocking write waits for buffer space, which paces the stream to
                        // playback speed.
                        track.write(pcm, 0, pcm.size)
                    }
                },
                // A read that broke off leaves the session incomplete.
                cancel = { },
                rateBps = { byteLength, _ ->
                    if (generation == gen) {
                        completed = true
                        payloadLen = byteLength
                    }
                }
            )

            playbackHandle = null
            if (completed) {
                // A complete stream is waited on until heard; an incomplete one is torn down at
                // once, but only if still current.
                waitForPlaybackEnd(gen, payloadLen)
            } else if (generation == gen) {
                release()
            }
        } catch (ce: CancellationException) {
            // Rethrown so cancellation propagates and shows no error message.
            throw ce
        } catch (e: ApiException) {
            if (generation == gen) {
                // Known error codes get their own message; any other code gets the generic one.
                val failedResId = when (e.code) {
                    402300 -> R.string.canvas_voice_failed_credits
                    402500 -> R.string.canvas_voice_failed_credits
                    503301 -> R.string.canvas_voice_failed_unavailable
                    404301 -> R.string.canvas_voice_failed_empty
                    else -> R.string.canvas_voice_failed
                }
                errorResId = failedResId
                release()
            }
        } catch (e: Throwable) {
            if (generation == gen) {
                errorResId = R.string.canvas_voice_failed
                release()
            }
        } finally {
            playbackHandle = null
            // Runs even after an error or a release, as long as a track had started.
            if (onDoneFired) onDone()
        }
    }

    /** Polls the track until it has played [totalBytes] of 16-bit PCM, the session changes, or a minute passes. */
    suspend fun waitForPlaybackEnd(gen: Int, totalBytes: Long) {
        val track = audioTrack ?: return
        // Frames are bytes / 2 for mono 16-bit; 960,000 bytes gives 480,000 frames, 10 seconds at
        // 48 kHz.
        val totalFrames = (totalBytes / 2).toInt()
        // Polling runs off the main thread.
        withContext(Dispatchers.IO) {
            val deadline = System.currentTimeMillis() + 60000
            while (generation == gen) {
                // A track that can no longer report its head counts as finished.
                val head = try { track.playbackHeadPosition } catch (e: Throwable) { totalFrames }
                // The 60-second deadline ends the wait even if the head never reaches the total.
                if (head >= totalFrames || System.currentTimeMillis() >= deadline) break
                delay(100)
            }
        }
        if (generation == gen) {
            release()
        }
    }

    fun release() {
        // Incremented first so callbacks fired during teardown see a stale gen and do not
        // re-enter.
        generation++
        loadJob?.cancel()
        loadJob = null
        // Each teardown step is wrapped so that one failure does not skip the rest, and each field
        // is nulled regardless.
        runCatching {
            playbackHandle?.cancel()
        }
        playbackHandle = null
        runCatching {
            audioTrack?.pause()
            audioTrack?.flush()
            audioTrack?.release()
        }
        audioTrack = null
        runCatching {
            mediaPlayer?.stop()
            mediaPlayer?.release()
        }
        mediaPlayer = null
        requestedId.value = null
        state.value = PlaybackState.IDLE
    }

    /** Points the player at [timelineId] and the picked voice; [onDone] runs when a voice has been played. */
    fun bind(context: android.content.Context, timelineId: String, onDone: () -> Unit) {
        // Switching timelines stops the current voice; rebinding the same timeline leaves it
        // playing.
        if (this.timelineId != timelineId) release()
        // Sets the timeline, the speaker of the picked voice and onDone.
        ConfigureChargingCoroutine(this, timelineId, onDone, context, 0).run()
    }

    fun stop() = release()

    companion object {
        // The only instance, since the constructor is private.
        val shared = VoicePlayer()

        /** Loads the voice catalog ahead of the first voice. */
        suspend fun warmUp() {
            // Failures are swallowed so warm-up never throws to its caller.
            runCatching { VoiceCatalogRepository.instance.refresh() }
        }
    }
}
