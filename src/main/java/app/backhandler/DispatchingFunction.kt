/*
 * A function object whose integer kind picks one of several unrelated callbacks, casting its two
 * captured values and its argument to the types that branch expects. Each call runs that branch
 * and returns Unit. Branches stream an HTTP response body in chunks, paint two brushes, draw an
 * animated framed canvas with motes, relay focus changes, apply a rating or content mode to a view
 * model, close a dialog after a profile update, or record a composition write. The file-level
 * suppression lets the code reach members that Kotlin visibility would otherwise hide, such as
 * FocusStateImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.backhandler

import ai.zalbemex.meeto.android.data.network.UserDto
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.editor.ContentMode
import app.editor.EditorViewModel
import app.ui.theme.AppTheme
import kotlin.math.sin
import kotlinx.coroutines.launch
import okhttp3.Response
import theme.AppColors
import theme.AppDimens
import app.discover.LoadMorePages
import app.discover.WorldListViewModel

/**
 * Single-argument callback shared by several call sites; [kind] selects the behaviour
 * and [first] / [second] hold the values it captured.
 * Left out: kind 0 (activity's back-dispatcher internals: private OnBackPressedCancellable and
 * unidentified R8 holders, BackHandlerDisposer held by no file); kind 1 (HandlerContext's private
 * handler, an unidentified R8 Runnable); kind 6 (AuthViewModel.onCodeEntered, held by no file);
 * kind 9 (ItemKeySelector, ItemKeyLambda held by no file, WorldItemLambda not built); kind 11
 * (LifecycleStateObserver held by no file); the default (the Recomposer's private stateLock,
 * closeCause and _state).
 */
class DispatchingFunction(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Kinds 2 to 5, 7, 8, 10 and 12 have their own branches; any other kind does nothing. A
        // capture that does not match its kind fails the cast.
        when (kind) {
            2 -> {
                val onSampleRate = first as (Int) -> Any?
                val onChunk = second as (ByteArray, Int) -> Any?
                val response = value as Response
                val sampleRateHeader = response.header("X-Rogue-Sample-Rate")
                // A missing header, or one that is not an integer, falls back to 24000: "abc"
                // gives 24000, while "16000" gives 16000.
                val sampleRate = sampleRateHeader?.let { it.toIntOrNull() } ?: 24000
                // The rate is reported before any chunk, so the receiver has it before audio bytes
                // arrive.
                onSampleRate(sampleRate)
                val body = response.body
                // With no body, only the sample-rate callback runs.
                if (body != null) {
                    val input = body.source().inputStream()
                    // This one buffer is reused for every read, so onChunk must use or copy the
                    // first read bytes before it returns; the next read overwrites them.
                    val buffer = ByteArray(9600)
                    while (true) {
                        val read = input.read(buffer)
                        // End of stream returns -1 and ends the loop; a read of 0 also stops it.
                        if (read <= 0) break
                        onChunk(buffer, read)
                    }
                }
                return Unit
            }
            3 -> {
                val currentWaveSmooth = first as Brush
                val targetWaveSmooth = second as Brush
                val drawScope = value as DrawScope
                // Both brushes fill the whole draw area, and the target brush is painted second,
                // so it lies over the current one.
                drawScope.drawRect(currentWaveSmooth)
                drawScope.drawRect(targetWaveSmooth)
            }
            4 -> {
                val motePhase = first as State<*>
                val beatPulse = second as State<*>
                val drawScope = value as DrawScope
                val corner = with(drawScope) { AppDimens.cornerRadius.toPx() }
                // The ring's alpha follows motePhase: a phase of 0.5 gives 0.5 * 0.12 + 0.16 =
                // 0.22.
                val ringColor = AppColors.primary.copy(alpha = (motePhase.value as Number).toFloat() * 0.12f + 0.16f)
                val ringStroke = Stroke(with(drawScope) { 2.5f.dp.toPx() })
                // Both halves of the packed value carry the same corner size.
                drawScope.drawRoundRect(
                    color = ringColor,
                    cornerRadius = CornerRadius((corner.toRawBits().toLong() shl 32) or (corner.toRawBits().toLong() and 0xffffffffL)),
                    style = ringStroke,
                )

                val innerColor = AppTheme.colors.secondary.copy(alpha = (motePhase.value as Number).toFloat() * 0.05f + 0.05f)
                val innerStroke = Stroke(with(drawScope) { 1f.dp.toPx() })
                drawScope.drawRoundRect(
                    color = innerColor,
                    cornerRadius = CornerRadius((corner.toRawBits().toLong() and 0xffffffffL) or (corner.toRawBits().toLong() shl 32)),
                    style = innerStroke,
                )

                // Relative (x, y) positions of the motes inside the canvas.
                listOf(
                    Pair(0.12f, 0.24f),
                    Pair(0.22f, 0.68f),
                    Pair(0.34f, 0.38f),
                    Pair(0.48f, 0.78f),
                    Pair(0.62f, 0.3f),
                    Pair(0.74f, 0.58f),
                    Pair(0.86f, 0.22f),
                    Pair(0.92f, 0.74f),
                ).forEachIndexed { index, position ->
                    val relativeX = position.first
                    val relativeY = position.second
                    // The phase is wrapped to 0..1 before becoming radians. For example, index 2
                    // with beatPulse 0.5 gives 0.76, about 4.775 rad, with a sine near -0.998.
                    val angle = ((index * 0.13f + (beatPulse.value as Number).toFloat()) % 1.0f * 2.0f * Math.PI).toFloat()
                    val wave = sin(angle)
                    // Negative sine values clamp to 0, so lift stays within 0.35..1.0 and the mote
                    // alpha within 0.156..0.26. The example above gives lift 0.35.
                    val lift = (if (wave < 0.0f) 0.0f else wave) * 0.65f + 0.35f
                    val moteColor = AppColors.primary.copy(alpha = lift * 0.16f + 0.1f)
                    // Radius cycles through 2.2, 3.2 and 4.2 dp before toPx scales it.
                    val moteRadius = with(drawScope) { (index % 3 + 2.2f).dp.toPx() }
                    // The packed size holds the width in its high 32 bits and the height in its
                    // low 32 bits.
                    val centerX = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) * relativeX
                    val height = Float.fromBits((drawScope.size.packedValue and 0xffffffffL).toInt())
                    // Each mote bobs by at most 3% of the height around its relative y: the
                    // example gives about (0.38 - 0.03) * height.
                    val centerY = (sin(angle) * 0.03f + relativeY) * height
                    // The centre Offset packs x into the high bits and y into the low bits,
                    // matching the size layout.
                    drawScope.drawCircle(
                        moteColor,
                        moteRadius,
                        Offset((centerY.toRawBits().toLong() and 0xffffffffL) or (centerX.toRawBits().toLong() shl 32)),
                    )
                }
                return Unit
            }
            5 -> {
                val onResult = first as (Any?) -> Any?
                val onTimeout = second as (() -> Any?)?
                val status = value as FocusState
                // This cast fails for any FocusState that is not a FocusStateImpl.
                val resolved = status as FocusStateImpl
                onResult.invoke(resolved.isFocused)
                // The optional second callback runs only when focus is not held.
                if (!resolved.isFocused && onTimeout != null) {
                    onTimeout.invoke()
                }
                return Unit
            }
            7 -> {
                val viewModel = first as WorldListViewModel
                val value2 = second as MutableState<Any?>
                val rating = value as String
                val state = viewModel.rating
                // Only a changed rating is stored and triggers the reload launched in the view
                // model's scope.
                if (rating != (state.value as String)) {
                    state.value = rating
                    viewModel.viewModelScope.launch { LoadMorePages(viewModel, 0).run() }
                }
                // The flag is cleared whether or not the rating changed.
                value2.value = false
            }
            8 -> {
                val viewModel = first as EditorViewModel
                val entries = second as List<*>
                // The argument is an index into the captured list, so an out-of-range index
                // throws.
                val mode = entries[value as Int] as ContentMode
                viewModel.contentMode.value = mode
            }
            10 -> {
                val onProfileUpdated = first as (UserDto) -> Any?
                val showProfileDialog = second as MutableState<Any?>
                val updated = value as UserDto
                // The profile callback runs before the dialog flag is cleared.
                onProfileUpdated.invoke(updated)
                showProfileDialog.value = false
            }
            12 -> {
                val holder = first as ControlledComposition
                val started = second as MutableScatterSet<Any?>?
                holder.recordWriteOf(value!!)
                // When no set is captured, only the write is recorded.
                started?.add(value)
                return Unit
            }
            else -> {}
        }
        // Kinds 3, 7, 8 and 10, and any kind without a branch, reach this return.
        return Unit
    }
}
