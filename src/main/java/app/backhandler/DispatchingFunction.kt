package app.backhandler

import ai.zalbemex.meeto.android.data.network.UserDto
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.auth.AuthViewModel
import app.canvas.CanvasViewModel
import app.editor.ContentMode
import app.editor.EditorViewModel
import effects.ObserverDisposer
import java.util.concurrent.CancellationException
import keys.ItemKeySelector
import kotlin.math.sin
import lambdas.BackHandlerDisposer
import lambdas.ItemKeyLambda
import observers.LifecycleStateObserver
import theme.AppColors
import theme.AppDimens
import app.discover.ListIndexLambda
import app.discover.LoadMorePages
import app.discover.WorldItemLambda
import app.discover.WorldListViewModel

/**
 * Single-argument callback shared by several call sites; [kind] selects the behaviour
 * and [first] / [second] hold the values it captured.
 */
class DispatchingFunction(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Kinds 0 to 12 have their own branches, and any other kind takes the error branch. A
        // capture that does not match its kind fails the cast.
        when (kind) {
            0 -> {
                val onBackPressedDispatcher = first as g0.b_2
                val backHandler = second as f0.b_2
                val dispatcher = onBackPressedDispatcher.a
                if (dispatcher != null) {
                    d7.g_2.a(dispatcher, backHandler.b)
                } else {
                    // Both dispatcher sources missing is treated as impossible and throws.
                    val fallback = onBackPressedDispatcher.b ?: throw IllegalStateException("Unreachable")
                    val callback = backHandler.a
                    val wrapper = e0.y_2(null, callback)
                    val registration = e0.x_2(callback, wrapper)
                    callback.a.add(registration)
                    d7.g_2.a(fallback.b().c, registration)
                }
                return BackHandlerDisposer(onBackPressedDispatcher, 1, backHandler)
            }
            1 -> {
                val handler = first as gc.c_2
                val woken = second as cb.a_2
                handler.v.removeCallbacks(woken)
            }
            2 -> {
                val onSampleRate = first as (Int) -> Any?
                val onChunk = second as (ByteArray, Int) -> Any?
                val response = value as xc.t_2
                val sampleRateHeader = xc.t_2.b("X-Rogue-Sample-Rate", response)
                // When the X-Rogue-Sample-Rate header is absent or yields null, 24000 is reported.
                val sampleRate = sampleRateHeader?.let { cc.q_2.I0(it) } ?: 24000
                onSampleRate(sampleRate)
                val body = response.z
                if (body != null) {
                    val input = body.j().L()
                    // The same buffer is reused for every read. onChunk gets only the first `read`
                    // bytes as valid and must copy them before returning if it keeps them.
                    val buffer = ByteArray(9600)
                    while (true) {
                        val read = input.read(buffer)
                        // Both end of stream (-1) and a zero-byte read stop the loop.
                        if (read <= 0) break
                        onChunk(buffer, read)
                    }
                }
                return Unit
            }
            3 -> {
                val currentWaveSmooth = first as p2.x_2
                val targetWaveSmooth = second as p2.e0_2
                val drawScope = value as r2.d_2
                r2.d_2.r(drawScope, currentWaveSmooth, 0L, 0L, 0.0f, null, 126)
                r2.d_2.r(drawScope, targetWaveSmooth, 0L, 0L, 0.0f, null, 126)
            }
            4 -> {
                val motePhase = first as w1.m2_2<*>
                val beatPulse = second as w1.m2_2<*>
                val drawScope = value as r2.d_2
                val corner = drawScope.W(AppDimens.cornerRadius)
                val ringColor = p2.p_2.c((motePhase.getValue() as Number).toFloat() * 0.12f + 0.16f, AppColors.primary)
                val ringStroke = r2.g_2(drawScope.W(2.5f), 0.0f, 0, 0, 30)
                // Both halves of the packed value carry the same corner size.
                r2.d_2.y(
                    drawScope,
                    ringColor,
                    (corner.toRawBits().toLong() shl 32) or (corner.toRawBits().toLong() and 0xffffffffL),
                    ringStroke,
                )

                val innerColor = p2.p_2.c((motePhase.getValue() as Number).toFloat() * 0.05f + 0.05f, AppColors.secondary)
                val innerStroke = r2.g_2(drawScope.W(1f), 0.0f, 0, 0, 30)
                // The operand order differs from the ring above, but both halves are still equal,
                // so the packed value is the same.
                r2.d_2.y(
                    drawScope,
                    innerColor,
                    (corner.toRawBits().toLong() and 0xffffffffL) or (corner.toRawBits().toLong() shl 32),
                    innerStroke,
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
                    // Each index adds 0.13 to the beat so the motes pulse out of step; the
                    // remainder keeps the phase below one turn before scaling to radians. Example:
                    // index 2 with beat 0.9 gives 1.16, then 0.16, about 1.0 rad.
                    val angle = ((index * 0.13f + (beatPulse.getValue() as Number).toFloat()) % 1.0f * 2.0f * Math.PI).toFloat()
                    val wave = sin(angle)
                    // The negative half of the sine is clamped, so lift stays between 0.35 and 1.0
                    // and mote alpha between 0.156 and 0.26.
                    val lift = (if (wave < 0.0f) 0.0f else wave) * 0.65f + 0.35f
                    val moteColor = p2.p_2.c(lift * 0.16f + 0.1f, AppColors.primary)
                    // Radius cycles through 2.2, 3.2 and 4.2 before W scales it.
                    val moteRadius = drawScope.W(index % 3 + 2.2f)
                    // The high 32 bits of the packed size scale x and the low 32 bits scale y.
                    // Mote centres are packed back in the same order below.
                    val centerX = Float.fromBits((drawScope.i() shr 32).toInt()) * relativeX
                    val height = Float.fromBits((drawScope.i() and 0xffffffffL).toInt())
                    // The sine adds a vertical bob of up to 3% of the canvas height.
                    val centerY = (sin(angle) * 0.03f + relativeY) * height
                    r2.d_2.x(
                        drawScope,
                        moteColor,
                        moteRadius,
                        (centerY.toRawBits().toLong() and 0xffffffffL) or (centerX.toRawBits().toLong() shl 32),
                        120,
                    )
                }
                return Unit
            }
            5 -> {
                val onResult = first as (Any?) -> Any?
                val onTimeout = second as (() -> Any?)?
                val status = value as n2.r_2
                val resolved = status as n2.s_2
                onResult.invoke(resolved.a())
                // onResult always runs first. onTimeout runs only on a false result and only when
                // it was supplied.
                if (!resolved.a() && onTimeout != null) {
                    onTimeout.invoke()
                }
                return Unit
            }
            6 -> {
                val viewModel = first as AuthViewModel
                val value2 = second as w1.x0_2<Any?>
                val text = value as String
                // Only digits are kept before the value is stored.
                val digits = text.filter { it.isDigit() }
                value2.setValue(cc.j_2.j1(6, digits))
                // Called on every edit, even when filtering left the value unchanged.
                viewModel.onCodeEntered()
            }
            7 -> {
                val viewModel = first as WorldListViewModel
                val value2 = second as w1.x0_2<Any?>
                val rating = value as String
                val state = viewModel.rating
                // Pages reload only when the rating actually changes, but the flag is cleared
                // either way.
                if (rating != (state.getValue() as String)) {
                    state.setValue(rating)
                    fc.a0_2.q(viewModel.viewModelScope, null, null, LoadMorePages(viewModel, null, 0), 3)
                }
                value2.setValue(false)
            }
            8 -> {
                val viewModel = first as EditorViewModel
                val entries = second as List<*>
                // An index outside entries throws, and the element must be a ContentMode.
                val mode = entries[value as Int] as ContentMode
                viewModel.contentMode.setValue(mode)
            }
            9 -> {
                val items = first as List<*>
                val onItemClick = second as (Any?) -> Any?
                val scope = value as d1.h_2
                val keySelector = ItemKeySelector(13)
                val size = items.size
                val key = ItemKeyLambda(keySelector, 29, items)
                val contentType = ListIndexLambda(items, 5)
                val content = WorldItemLambda(2, items, onItemClick)
                scope.a0(size, key, contentType, e2.f_2(-632812321, content, true))
            }
            10 -> {
                val onProfileUpdated = first as (UserDto) -> Any?
                val showProfileDialog = second as w1.x0_2<Any?>
                val updated = value as UserDto
                // The dialog is closed only after the callback returns, so a throwing callback
                // leaves it open.
                onProfileUpdated.invoke(updated)
                showProfileDialog.setValue(false)
            }
            11 -> {
                val lifecycleOwner = first as LifecycleOwner
                val viewModel = second as CanvasViewModel
                val observer = LifecycleStateObserver(viewModel, 1)
                lifecycleOwner.lifecycle.addObserver(observer)
                // Both STARTED and RESUMED count as active.
                viewModel.setActive(lifecycleOwner.lifecycle.currentState >= Lifecycle.State.STARTED)
                return ObserverDisposer(lifecycleOwner, observer, viewModel, 4)
            }
            12 -> {
                val holder = first as w1.v_2
                val started = second as t0.h0?
                holder.z(value)
                started?.a(value)
                return Unit
            }
            else -> {
                val errorHandler = first as w1.s1_2
                val cause = second as Throwable?
                val error = value as Throwable?
                synchronized(errorHandler.b) {
                    // A suppressed failure is attached only when both throwables are present.
                    if (cause != null && error != null) {
                        // Cancellation is not attached as a suppressed failure.
                        val suppressed = if (error is CancellationException) null else error
                        if (suppressed != null) {
                            cause.addSuppressed(suppressed)
                        }
                    }
                    // The cause, possibly null, and the ShutDown transition are set under the same
                    // lock.
                    errorHandler.d = cause
                    val state = errorHandler.t
                    state.k(null, w1.q1.ShutDown)
                }
            }
        }
        return Unit
    }
}
