package app.state

import android.content.res.Resources
import android.os.CancellationSignal
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.math.min

/** Shared one-argument lambda; [site] picks the behaviour and [receiver] holds the captured value. */
class DispatchLambda(
    @JvmField val receiver: Any?,
    @JvmField val site: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (site) {
        0 -> {
            val cause = p1 as Throwable?
            val owner = receiver as a3.i0_2
            // Cleared after notifying, so a second call does not notify again.
            owner.v?.m(cause)
            owner.v = null
            Unit
        }
        1 -> {
            val cause = p1 as Throwable?
            val owner = receiver as c5.f0_2
            // A null cause is not forwarded. B is only closed if it was already initialized, so
            // closing never creates it.
            if (cause != null) {
                owner.z.B(c5.g0_2(cause))
            }
            if (owner.B.isInitialized()) {
                (owner.B.value as e5.i_2).close()
            }
            Unit
        }
        2 -> {
            val delta = (p1 as Number).toFloat()
            val state = receiver as d1.y_2
            // The sign is flipped here and flipped back on return, so the caller gets the consumed
            // amount in its own sign convention.
            var distance = -delta
            // When the list cannot move in this direction, nothing is consumed and the pending
            // scroll is left untouched.
            if (distance < 0f && !state.d() || distance > 0f && !state.c()) {
                distance = 0f
            } else {
                // On entry the pending scroll must be within half a pixel. The reset block below
                // keeps it that way between calls, so a failure here means that reset was skipped.
                check(abs(state.h) <= 0.5f) { "entered drag with non-zero pending scroll: " + state.h }
                state.h += distance
                if (abs(state.h) > 0.5f) {
                    val result = state.f.value as d1.q_2
                    val scrollToBeConsumed = state.h
                    // Only whole pixels are applied. For example, a pending 1.6 rounds to 2, and
                    // the fractional rest stays in state.h.
                    val rounded = Math.round(scrollToBeConsumed)
                    val previous = state.c
                    val applied = result.a(rounded, !state.b)
                    // When previous is present, it must also accept the same rounded delta before
                    // the result counts as applied.
                    if (if (applied && previous != null) previous.a(rounded, true) else applied) {
                        state.g(result, state.b, true)
                        vb.a_2.N(state.v)
                        // The first argument is the amount actually consumed: the pending value
                        // before the call minus what remains in state.h.
                        state.i(scrollToBeConsumed - state.h, result)
                    } else {
                        state.k?.k()
                        state.i(scrollToBeConsumed - state.h, state.h())
                    }
                }
                // Written as a negated <= so that a NaN pending value also counts as leftover and
                // is cleared. Unconsumed scroll is taken out of the returned amount.
                if (!(abs(state.h) <= 0.5f)) {
                    distance -= state.h
                    state.h = 0f
                }
            }
            -distance
        }
        3 -> {
            val delta = (p1 as Number).toFloat()
            val state = receiver as e1.y_2
            var distance = -delta
            if (distance < 0f && !state.d() || distance > 0f && !state.c()) {
                distance = 0f
            } else {
                check(abs(state.e) <= 0.5f) { "entered drag with non-zero pending scroll: " + state.e }
                state.e += distance
                if (abs(state.e) > 0.5f) {
                    val result = state.c.value as e1.q_2
                    val scrollToBeConsumed = state.e
                    val scrollDelta = vb.a_2.Z(scrollToBeConsumed)
                    val viewportEnd = result.i
                    val viewportStart = result.h
                    val orientation = result.k
                    val visibleItems = result.g
                    // Shifts the visible items in place when the scroll keeps them all on screen.
                    val appliedWithoutRemeasure = run {
                        if (!result.e && !visibleItems.isEmpty()) {
                            val firstVisibleItem = result.a
                            if (firstVisibleItem != null) {
                                val firstItemSize = firstVisibleItem.g
                                val newOffset = result.b - scrollDelta
                                // The shortcut applies only while the first visible item keeps its
                                // position as first, with its new offset inside [0,
                                // firstItemSize).
                                if (newOffset >= 0 && newOffset < firstItemSize) {
                                    val first = hb.l_2.u0(visibleItems) as e1.r_2
                                    val last = hb.l_2.D0(visibleItems) as e1.r_2
                                    // Both the first and last items must have more room than the
                                    // delta on the side being scrolled toward, or an item would
                                    // enter or leave the viewport.
                                    if (if (scrollDelta < 0)
                                            min(a.a_2.T(first, orientation) + first.l - viewportStart,
                                                a.a_2.T(last, orientation) + last.l - viewportEnd) > -scrollDelta
                                        else
                                            min(viewportStart - a.a_2.T(first, orientation),
                                                viewportEnd - a.a_2.T(last, orientation)) > scrollDelta
                                    ) {
                                        result.b -= scrollDelta
                                        for (index in 0 until visibleItems.size) {
                                            val item = visibleItems[index] as e1.r_2
                                            val offset = item.o
                                            // The packed offset keeps one coordinate in the upper
                                            // 32 bits and the other in the lower 32. Only the
                                            // lower half is moved by scrollDelta.
                                            item.o = a.a_2.k(
                                                (offset shr 32).toInt(),
                                                (offset and 0xffffffffL).toInt() + scrollDelta
                                            )
                                            for (placeableIndex in 0 until item.e.size) {
                                                item.h.a(placeableIndex, item.b)
                                            }
                                        }
                                        result.d = scrollDelta
                                        // This flag is only ever set, never cleared, and only by a
                                        // positive delta.
                                        if (!result.c && scrollDelta > 0) {
                                            result.c = true
                                        }
                                        return@run true
                                    }
                                }
                            }
                        }
                        false
                    }
                    if (appliedWithoutRemeasure) {
                        state.f(result, true)
                        vb.a_2.N(state.p)
                        state.h(scrollToBeConsumed - state.e, result)
                    } else {
                        state.h?.k()
                        state.h(scrollToBeConsumed - state.e, state.g())
                    }
                }
                if (!(abs(state.e) <= 0.5f)) {
                    distance -= state.e
                    state.e = 0f
                }
            }
            -distance
        }
        4 -> {
            p1 as w1.h0?
            f1.v_2(receiver as f1.w_2, 0)
        }
        5 -> {
            p1 as w1.h0?
            f1.v_2(receiver as f1.i0_2, 2)
        }
        6 -> {
            (p1 as Number).toInt()
            receiver as g1.y_2
        }
        7 -> {
            val delta = (p1 as Number).toFloat()
            val state = receiver as g1.v_2
            var distance = -delta
            val layoutInfoState = state.b
            if (distance < 0f && !state.d() || distance > 0f && !state.c()) {
                distance = 0f
            } else {
                check(abs(state.m) <= 0.5f) { "entered drag with non-zero pending scroll: " + state.m }
                state.m += distance
                if (abs(state.m) > 0.5f) {
                    val result = layoutInfoState.value as g1.l_2
                    val scrollToBeConsumed = state.m
                    val scrollDelta = vb.a_2.Z(scrollToBeConsumed)
                    val viewportStart = result.l
                    val viewportEnd = result.m
                    val visibleItems = result.j
                    // Shifts the visible items in place when no item enters or leaves the viewport.
                    val appliedWithoutRemeasure = run {
                        if (!result.f && !visibleItems.isEmpty() && result.a.size != 0 && result.b.size != 0) {
                            val contentEnd = viewportEnd - result.o
                            for (index in 0 until visibleItems.size) {
                                val item = visibleItems[index] as g1.o_2
                                val mainAxisSize = item.j
                                // An item whose position crosses zero, or that would fully leave
                                // the viewport at either end, needs a full remeasure.
                                if ((item.g() <= 0) != (item.g() + scrollDelta <= 0) ||
                                    item.g() <= viewportStart &&
                                    (if (scrollDelta < 0) item.g() + mainAxisSize - viewportStart <= -scrollDelta
                                    else viewportStart - item.g() <= scrollDelta) ||
                                    item.g() + mainAxisSize >= contentEnd &&
                                    (if (scrollDelta < 0) item.g() + mainAxisSize - viewportEnd <= -scrollDelta
                                    else viewportEnd - item.g() <= scrollDelta)
                                ) {
                                    return@run false
                                }
                            }
                            // A new array is built, so the old offsets array is never changed in
                            // place.
                            val shiftedOffsets = IntArray(result.b.size) { result.b[it] - scrollDelta }
                            result.b = shiftedOffsets
                            for (index in 0 until visibleItems.size) {
                                val item = visibleItems[index] as g1.o_2
                                val isVertical = item.d
                                val offset = item.l
                                // Vertical items move the lower half of the packed offset. Other
                                // items move the upper half.
                                item.l = a.a_2.k(
                                    if (isVertical) (offset shr 32).toInt() else (offset shr 32).toInt() + scrollDelta,
                                    if (isVertical) (offset and 0xffffffffL).toInt() + scrollDelta
                                    else (offset and 0xffffffffL).toInt()
                                )
                                for (placeableIndex in 0 until item.c.size) {
                                    item.h.a(placeableIndex, item.b)
                                }
                            }
                            result.c = scrollDelta
                            if (!result.e && scrollDelta > 0) {
                                result.e = true
                            }
                            return@run true
                        }
                        false
                    }
                    if (appliedWithoutRemeasure) {
                        state.f(result, true)
                        vb.a_2.N(state.s)
                        state.h(scrollToBeConsumed - state.m, result)
                    } else {
                        state.f?.k()
                        state.h(scrollToBeConsumed - state.m, layoutInfoState.value as g1.l_2)
                    }
                }
                if (!(abs(state.m) <= 0.5f)) {
                    distance -= state.m
                    state.m = 0f
                }
            }
            -distance
        }
        8 -> {
            val childOwner = p1 as g3.a_2
            val lines = receiver as g3.i0_2
            if (childOwner.I()) {
                if (childOwner.b().b) childOwner.G()
                for (entry in childOwner.b().g.entries) {
                    g3.i0_2.a(lines, entry.key as e3.n_2, (entry.value as Number).toInt(), childOwner.e())
                }
                // Walks the coordinator chain upward until it reaches the coordinator of lines.a.
                // The !! throws if the chain ends first.
                var coordinator = childOwner.e().J!!
                while (coordinator != (lines.a as g3.a_2).e()) {
                    for (line in lines.b(coordinator).keys) {
                        g3.i0_2.a(lines, line, lines.c(coordinator, line), coordinator)
                    }
                    coordinator = coordinator.J!!
                }
            }
            Unit
        }
        9 -> {
            val node = p1 as o3.n_2
            (receiver as t0.l_2).a(node.g)
        }
        10 -> h3.k0_2.m(p1 as o3.n_2, receiver as Resources)
        11 -> {
            p1 as w1.h0?
            f1.v_2(receiver as h3.l1_2, 5)
        }
        12 -> {
            // Only the first caller wins the flag, so n(Unit) runs at most once for as long as the
            // flag stays set.
            if (h3.p1.b.compareAndSet(false, true)) {
                (receiver as hc.c_2).n(Unit)
            }
            Unit
        }
        13 -> {
            val drawScope = p1 as r2.d_2
            val node = receiver as h3.q1
            val canvas = drawScope.Z().t()
            node.w?.invoke(canvas, drawScope.Z().v as s2.b_2)
            Unit
        }
        14 -> {
            val handle = p1 as w3.m_2
            // The old value is released and cleared before removal, so it is never released twice.
            val old = handle.b
            if (old != null) {
                handle.a(old)
                handle.b = null
            }
            val owner = receiver as h3.s1_2
            val entries = owner.d
            val content = entries.t
            val size = entries.v
            var index = -1
            // Linear search by equality. Only the first match is removed, and a handle that is not
            // present leaves entries unchanged.
            for (i in 0 until size) {
                if (content[i] == handle) {
                    index = i
                    break
                }
            }
            if (index >= 0) entries.n(index)
            // Fires whenever the list is empty after this call, including when nothing was
            // removed.
            if (entries.v == 0) owner.b.invoke()
            Unit
        }
        15 -> {
            (p1 as o3.j_2).l(o1.x_2.c, o1.w_2(k1.l0.Cursor, (receiver as o1.k_2).a(), 2, true))
            Unit
        }
        16 -> {
            val matrix = (p1 as p2.y_2).a
            val node = receiver as e3.x_2
            if (node.g()) {
                e3.h1_2.h(node).l(node, matrix)
            }
            Unit
        }
        17 -> {
            var delta = (p1 as Number).toFloat()
            val state = receiver as k1.r1_2
            val offset = state.a
            val target = offset.e() + delta
            val maxValue = state.b
            // Clamps the move so the offset stays within [0, maxValue]. For example, offset 90,
            // max 100 and delta 20 give delta 10. The clamped delta is returned as the amount
            // consumed.
            if (target > maxValue.e()) {
                delta = maxValue.e() - offset.e()
            } else if (target < 0f) {
                delta = -offset.e()
            }
            offset.g(offset.e() + delta)
            delta
        }
        18 -> {
            val node = p1 as l2.e_2
            val action: g3.a2_2
            if (!node.t.G) {
                action = g3.a2_2.SkipSubtreeAndContinueTraversal
            } else {
                val child = node.I
                if (child != null) {
                    // Recurses with a new lambda on the same receiver. The child's subtree is
                    // traversed only if the child itself asks to continue.
                    val visitor = DispatchLambda(receiver as g7.f_2, 18)
                    if (visitor.invoke(child) == g3.a2_2.ContinueTraversal) {
                        g3.f_2.B(child, visitor)
                    }
                }
                node.I = null
                node.H = null
                action = g3.a2_2.ContinueTraversal
            }
            action
        }
        19 -> {
            val event = p1 as w3.g_2
            (receiver as m1.x_2).a(event)
            Unit
        }
        20 -> {
            val scope = p1 as g3.j0_2
            (receiver as (Any?) -> Any?).invoke(scope)
            // scope.b() runs after the receiver's block has finished.
            scope.b()
            Unit
        }
        21 -> {
            val scope = p1 as p2.g0_2
            val element = receiver as ShadowGraphicsLayerElement
            val elevation = element.t
            // The elevation is multiplied by scope.a() before being stored.
            scope.h(scope.a() * elevation)
            scope.j(element.u)
            scope.d(element.v)
            scope.c(element.w)
            scope.k(element.x)
            Unit
        }
        22 -> {
            // A null cause means normal completion, so cancel is only called on failure.
            if (p1 as Throwable? != null) (receiver as CancellationSignal).cancel()
            Unit
        }
        23 -> {
            o3.u_2.c(p1 as o3.j_2, (receiver as o3.g_2).a)
            Unit
        }
        24 -> {
            (p1 as MutableList<Any?>).add((receiver as f1.p0_2).invoke() as Float)
            true
        }
        25 -> {
            val scope = p1 as p2.g0_2
            val layer = receiver as p2.k0_2
            scope.f(layer.H)
            scope.g(layer.I)
            scope.b(layer.J)
            scope.m(0.0f)
            scope.n(0.0f)
            scope.h(layer.K)
            layer.L.let {
                // A dirty bit is set only when the value actually changes, so writing the same
                // value again marks nothing.
                if (scope.C != it) {
                    scope.t = scope.t or 0x400
                    scope.C = it
                }
            }
            layer.M.let {
                if (scope.D != it) {
                    scope.t = scope.t or 0x800
                    scope.D = it
                }
            }
            scope.l(layer.N)
            scope.j(layer.O)
            scope.d(layer.P)
            scope.e(null)
            scope.c(layer.Q)
            scope.k(layer.R)
            layer.S.let {
                if (scope.L != it) {
                    scope.t = scope.t or 0x80000
                    scope.L = it
                }
            }
            Unit
        }
        26 -> {
            val scope = p1 as p2.g0_2
            val progress = ((receiver as w0.c_2).d() as Number).toFloat()
            val dividend = s1.c1_2.d(scope, progress)
            val divisor = s1.c1_2.e(scope, progress)
            // A zero divisor falls back to 1.0 instead of dividing by zero.
            scope.g(if (divisor == 0.0f) 1.0f else dividend / divisor)
            scope.l(s1.c1_2.c)
            Unit
        }
        27 -> {
            (p1 as Number).toFloat()
            (receiver as d4.c_2).W(56)
        }
        28 -> {
            val drawScope = p1 as r2.d_2
            val layer = receiver as s2.b_2
            val clipPath = layer.l
            if (layer.n && layer.w && clipPath != null) {
                val drawContext = drawScope.Z()
                val previousSize = drawContext.y()
                // The clip is applied inside g(). The finally block restores the previous size
                // even if drawing throws.
                drawContext.t().g()
                try {
                    ((drawContext.u as g7.f_2).u as la.e_2).t().j(clipPath)
                    layer.c(drawScope)
                } finally {
                    j2.a_2.u(drawContext, previousSize)
                }
            } else {
                layer.c(drawScope)
            }
            Unit
        }
        else -> if (p1 === receiver as t0.b0_2) "(this)" else p1.toString()
    }
}
