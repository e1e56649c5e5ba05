package app.canvas

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import androidx.collection.MutableObjectIntMap
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionImpl
import androidx.compose.runtime.DerivedState
import androidx.compose.runtime.RecomposeScopeImpl
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * One callable type does three jobs, chosen by channelId. Channel 0 creates an audio track,
 * channel 1 prunes stale observations from a recompose scope, and any other value builds a
 * SceneDetailViewModel.
 */
class StateHandler(val sceneId: Int, val channelId: Int, val initializer: Any?, val extra: Any?) : (Any?) -> Any? {

    /**
     * This form always uses channel 1. The token travels in sceneId, the scope in initializer and
     * the tracked map in extra.
     */
    constructor(recomposeScope: RecomposeScopeImpl, token: Int, instances: MutableObjectIntMap<Any>) :
        this(token, 1, recomposeScope, instances)

    override fun invoke(input: Any?): Any? {
        when (this.channelId) {
            0 -> {
                val holder = this.initializer as Ref.BooleanRef
                val audioHolder = this.extra as AudioHolder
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
            1 -> {
                val recomposeScope = this.initializer as RecomposeScopeImpl
                val newSceneId = this.sceneId
                val snapshot = this.extra as MutableObjectIntMap<Any>
                val consumer = input as Composition
                // Pruning runs only if the scope still holds the same token and the same tracked
                // map. Otherwise the snapshot is stale and nothing is touched.
                if (recomposeScope.currentToken == newSceneId && snapshot == recomposeScope.trackedInstances && consumer is CompositionImpl) {
                    val occupancyMap = snapshot.metadata
                    val lastLongWord = occupancyMap.size - 2
                    if (lastLongWord >= 0) {
                        var wordIndex = 0
                        while (true) {
                            var occupied = occupancyMap[wordIndex]
                            // Words whose bytes are all empty or deleted are skipped.
                            val emptyMask = occupied.inv() shl 7 and occupied and -9187201950435737472L
                            if (emptyMask != -9187201950435737472L) {
                                // The last word scans 7 bytes, and every earlier word scans 8.
                                val bitsPerWord = 8 - (wordIndex - lastLongWord).inv().ushr(31)
                                for (bitIndex in 0 until bitsPerWord) {
                                    // A control byte below 128 marks a live entry. The entry index
                                    // is word*8 + byte; for example, word 2, byte 3 gives 19.
                                    if ((255L and occupied) < 128) {
                                        val entryIndex = (wordIndex shl 3) + bitIndex
                                        val key = snapshot.keys[entryIndex]
                                        // Entries whose stored token differs from the current one
                                        // were not read in this pass.
                                        val isDisposed = snapshot.values[entryIndex] != newSceneId
                                        if (isDisposed) {
                                            val observations = consumer.observations
                                            observations.remove(key, recomposeScope)
                                            if (key is DerivedState<*>) {
                                                // A derived state stays registered while any other
                                                // scope still observes it.
                                                if (!observations.contains(key)) {
                                                    consumer.derivedStates.removeScope(key)
                                                }
                                                val dependencies = recomposeScope.trackedDependencies
                                                dependencies?.remove(key)
                                            }
                                        }
                                        if (isDisposed) {
                                            snapshot.removeValueAt(entryIndex)
                                        }
                                    }
                                    occupied = occupied shr 8
                                }
                                if (bitsPerWord != 8) {
                                    break
                                }
                            }
                            if (wordIndex == lastLongWord) {
                                break
                            }
                            wordIndex++
                        }
                    }
                }
                return Unit
            }
            else -> {
                val repository = this.initializer as CanvasRepository
                val sceneUrl = this.extra as String
                // In this channel, sceneId carries the occurrence count.
                val occurrenceCount = this.sceneId
                return SceneDetailViewModel(repository, sceneUrl, occurrenceCount)
            }
        }
    }
}
