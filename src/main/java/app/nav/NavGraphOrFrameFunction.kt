package app.nav

import ai.zalbemex.meeto.android.data.network.UserDto
import android.os.Trace
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument
import core.ScreenHost
import screens.NavControllerContent
import state.AppState

// Kind 0 builds the navigation graph; any other kind is the recomposer's per-frame callback.
class NavGraphOrFrameFunction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?,
    val ninth: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // The nine fields mean different things per kind: navigation dependencies for kind 0,
        // frame work sets for any other kind. arg is a NavGraphBuilder or a frame time in Long.
        when (kind) {
            0 -> {
                val appState = first as AppState
                val navController = second as x5.b0_2
                val host = third as ScreenHost
                val sheetState = fourth as w1.x0_2
                val user = fifth as UserDto
                val profileAction = sixth as Function0<*>
                val profileCallback = seventh as Function1<*, *>
                val profileState = eighth as w1.m2_2
                val profileExtraState = ninth as w1.m2_2
                val builder = arg as NavGraphBuilder
                // Routes registered with an argument list pass 252 as the last value, and those
                // with null pass 254.
                x1.n0_2.a(builder, "home", null, e2.f_2(1465085163, RouteContent(appState, navController, 2), true), 254)
                x1.n0_2.a(builder, "discover", null, e2.f_2(-665621612, RouteContent(appState, navController, 4), true), 254)
                // Every navArgument name must match a {placeholder} in its route string, or the
                // value is never filled in.
                val detailArgs = listOf(navArgument("worldId", NavArgumentSetup(0)))
                x1.n0_2.a(
                    builder,
                    "detail/{worldId}",
                    detailArgs,
                    e2.f_2(1972237427, RouteContent(appState, navController, 5), true),
                    252,
                )
                // This route reuses a shared NavSingletons value instead of a fresh lambda each
                // time the graph is built.
                x1.n0_2.a(builder, "coming_soon", null, NavSingletons.comingSoon, 254)
                val creationArgs = listOf(
                    navArgument("worldId", NavArgumentSetup(4)),
                    navArgument("restart", NavArgumentSetup(5)),
                )
                x1.n0_2.a(
                    builder,
                    "character-creation/{worldId}?restart={restart}",
                    creationArgs,
                    e2.f_2(-1341979087, RouteContent(appState, navController, 6), true),
                    252,
                )
                val canvasArgs = listOf(navArgument("timelineId", NavArgumentSetup(6)))
                x1.n0_2.a(
                    builder,
                    "canvas/{timelineId}",
                    canvasArgs,
                    e2.f_2(1295879952, CanvasRouteContent(host, appState, navController, sheetState), true),
                    252,
                )
                val historyArgs = listOf(
                    navArgument("timelineId", NavArgumentSetup(7)),
                    navArgument("at", NavArgumentSetup(8)),
                )
                x1.n0_2.a(
                    builder,
                    "history/{timelineId}?at={at}",
                    historyArgs,
                    e2.f_2(-361228305, SharedRouteContent(appState, navController, host, 0), true),
                    252,
                )
                val loreArgs = listOf(navArgument("timelineId", NavArgumentSetup(9)))
                x1.n0_2.a(
                    builder,
                    "lore/{timelineId}",
                    loreArgs,
                    e2.f_2(-2018336562, SharedRouteContent(appState, navController, sheetState, 1), true),
                    252,
                )
                x1.n0_2.a(
                    builder,
                    "rewards",
                    null,
                    e2.f_2(619522477, SharedRouteContent(navController, host, user), true),
                    254,
                )
                x1.n0_2.a(builder, "saves", null, e2.f_2(-1037585780, RouteContent(appState, navController, 0), true), 254)
                val profileContent = ProfileRouteContent(
                    host,
                    appState,
                    user,
                    navController,
                    profileAction,
                    profileCallback,
                    profileState,
                    profileExtraState,
                )
                x1.n0_2.a(builder, "profile", null, e2.f_2(-1706401504, profileContent, true), 254)
                x1.n0_2.a(builder, "mine", null, e2.f_2(931457535, RouteContent(appState, navController, 1), true), 254)
                // All five report values are query parameters, so each name here must match the
                // placeholder after its "=" in the route below.
                val reportArgs = listOf(
                    navArgument("mode", NavArgumentSetup(10)),
                    navArgument("targetType", NavArgumentSetup(11)),
                    navArgument("targetId", NavArgumentSetup(12)),
                    navArgument("title", NavArgumentSetup(1)),
                    navArgument("cover", NavArgumentSetup(2)),
                )
                x1.n0_2.a(
                    builder,
                    "report?mode={mode}&targetType={targetType}&targetId={targetId}&title={title}&cover={cover}",
                    reportArgs,
                    e2.f_2(-725650722, NavControllerContent(navController, 2), true),
                    252,
                )
                val editorArgs = listOf(navArgument("worldId", NavArgumentSetup(3)))
                x1.n0_2.a(
                    builder,
                    "editor?worldId={worldId}",
                    editorArgs,
                    e2.f_2(1912208317, RouteContent(appState, navController, 3), true),
                    252,
                )
            }
            else -> {
                val recomposer = first as w1.s1_2
                val modifiedValues = second as t0.h0
                val alreadyComposed = third as t0.h0
                val toRecompose = fourth as MutableList<Any?>
                val toInsert = fifth as MutableList<Any?>
                val toLateApply = sixth as t0.h0
                val toApply = seventh as MutableList<Any?>
                val toComplete = eighth as t0.h0
                val modifiedValuesSet = ninth as Set<*>
                val frameTime = arg as Long
                // The check runs under the lock on recomposer.b, so it is taken while nothing else
                // holds that lock.
                val hasFrameAwaiters = synchronized(recomposer.b) { recomposer.u() }
                if (hasFrameAwaiters) {
                    Trace.beginSection("Recomposer:animation")
                    // Every Trace section is closed in a finally block so sections stay balanced
                    // when a step throws.
                    try {
                        recomposer.a.a(frameTime)
                        val globalModified = synchronized(g2.n_2.c) {
                            val globalChanges = g2.n_2.j.h
                            globalChanges != null && globalChanges.h()
                        }
                        if (globalModified) {
                            g2.n_2.a()
                        }
                    } finally {
                        Trace.endSection()
                    }
                }

                Trace.beginSection("Recomposer:recompose")
                try {
                    recomposer.B()
                    // Pending invalidations are copied and cleared under the lock; ones added
                    // later land in recomposer.h and are picked up by the rescan below.
                    synchronized(recomposer.b) {
                        val invalidations = recomposer.h
                        val items = invalidations.t
                        val count = invalidations.v
                        for (i in 0 until count) {
                            toRecompose.add(items[i] as w1.v_2)
                        }
                        recomposer.h.j()
                    }
                    // Both sets start each frame empty, so nothing from an earlier frame counts as
                    // already composed.
                    modifiedValues.b()
                    alreadyComposed.b()

                    // The loop repeats until neither list has work; toInsert is handled only in
                    // passes where toRecompose ended up empty.
                    while (toRecompose.isNotEmpty() || toInsert.isNotEmpty()) {
                        try {
                            val size = toRecompose.size
                            for (i in 0 until size) {
                                val composition = toRecompose[i] as w1.v_2
                                val recomposed = recomposer.z(composition, modifiedValues)
                                if (recomposed != null) {
                                    toApply.add(recomposed)
                                }
                                // Recording each composition here makes the rescans below skip it,
                                // so none is recomposed twice in one frame.
                                alreadyComposed.a(composition)
                            }
                        } catch (e: Throwable) {
                            try {
                                recomposer.A(e, null)
                                w1.r1_2.f(recomposer, toRecompose, toInsert, toApply, toLateApply, toComplete, modifiedValues, alreadyComposed)
                            } finally {
                                toRecompose.clear()
                            }
                            // Every early return skips the closing steps after the apply phase.
                            return Unit
                        }
                        toRecompose.clear()

                        // The rescan runs only when values changed or invalidations are still
                        // queued.
                        if (modifiedValues.h() || recomposer.h.v != 0) {
                            synchronized(recomposer.b) {
                                val known = recomposer.w()
                                val knownSize = known.size
                                for (i in 0 until knownSize) {
                                    val composition = known[i] as w1.v_2
                                    if (!alreadyComposed.c(composition) && composition.v(modifiedValuesSet)) {
                                        toRecompose.add(composition)
                                    }
                                }
                                // Move pending invalidations into toRecompose and compact the rest.
                                val invalidations = recomposer.h
                                val count = invalidations.v
                                var removed = 0
                                // Worked example: with five entries A–E where B and D move out, C
                                // shifts to index 1 and E to index 2, leaving A, C, E and a new
                                // size of 3.
                                for (i in 0 until count) {
                                    val composition = invalidations.t[i] as w1.v_2
                                    if (!alreadyComposed.c(composition) && !toRecompose.contains(composition)) {
                                        toRecompose.add(composition)
                                        removed++
                                    } else if (removed > 0) {
                                        val items = invalidations.t
                                        // Kept entries shift down by the number already moved out,
                                        // preserving their order.
                                        items[i - removed] = items[i]
                                    }
                                }
                                val items = invalidations.t
                                val newSize = count - removed
                                hb.k_2.O0(items, newSize, count)
                                invalidations.v = newSize
                            }
                        }

                        // Inserts wait until no recomposition is left in this pass.
                        if (toRecompose.isEmpty()) {
                            try {
                                w1.r1_2.g(toInsert, recomposer)
                                while (toInsert.isNotEmpty()) {
                                    val inserted = recomposer.y(toInsert, modifiedValues) as Iterable<*>
                                    for (item in inserted) {
                                        toLateApply.i(item)
                                    }
                                    w1.r1_2.g(toInsert, recomposer)
                                }
                            } catch (e: Throwable) {
                                recomposer.A(e, null)
                                w1.r1_2.f(recomposer, toRecompose, toInsert, toApply, toLateApply, toComplete, modifiedValues, alreadyComposed)
                                return Unit
                            }
                        }
                    }

                    val current = g2.n_2.k()
                    // The apply steps run inside this snapshot; previous is restored and c() is
                    // called in finally blocks, even on early returns.
                    val snapshot: g2.h_2 = if (current is g2.d_2) {
                        g2.d0_2(current, null, null, true, false)
                    } else {
                        g2.e0_2(current, null, true, false)
                    }
                    try {
                        val previous = snapshot.j()
                        try {
                            if (toApply.isNotEmpty()) {
                                try {
                                    val size = toApply.size
                                    for (i in 0 until size) {
                                        // Every pending entry is added to toComplete before the
                                        // first d() call.
                                        toComplete.a(toApply[i] as w1.v_2)
                                    }
                                    val applySize = toApply.size
                                    for (i in 0 until applySize) {
                                        (toApply[i] as w1.v_2).d()
                                    }
                                } catch (e: Throwable) {
                                    try {
                                        recomposer.A(e, null)
                                        w1.r1_2.f(recomposer, toRecompose, toInsert, toApply, toLateApply, toComplete, modifiedValues, alreadyComposed)
                                    } finally {
                                        toApply.clear()
                                    }
                                    return Unit
                                }
                                toApply.clear()
                            }

                            if (toLateApply.h()) {
                                try {
                                    toComplete.j(toLateApply)
                                    val elements = toLateApply.b
                                    val metadata = toLateApply.a
                                    // Each metadata Long holds eight slot bytes, and element index
                                    // is group * 8 + j, so group 2, slot 3 is index 19. A metadata
                                    // array of size 1 gives lastIndex -1, and the scan is skipped.
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slot = metadata[group]
                                            // A slot byte below 0x80 marks an occupied entry.
                                            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                                                // This gives 8 slots for every group before
                                                // lastIndex and 7 at lastIndex, since the sign bit
                                                // of the inverted difference is 1 only when group
                                                // equals lastIndex.
                                                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                                for (j in 0 until slotCount) {
                                                    if ((slot and 0xffL) < 128L) {
                                                        (elements[(group shl 3) + j] as w1.v_2).f()
                                                    }
                                                    // Shifting right by 8 brings the next slot byte into
                                                    // the low bits.
                                                    slot = slot shr 8
                                                }
                                                // Only the final group has fewer than 8 slots, so
                                                // this ends the scan there.
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastIndex) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                } catch (e: Throwable) {
                                    try {
                                        recomposer.A(e, null)
                                        w1.r1_2.f(recomposer, toRecompose, toInsert, toApply, toLateApply, toComplete, modifiedValues, alreadyComposed)
                                    } finally {
                                        toLateApply.b()
                                    }
                                    return Unit
                                }
                                toLateApply.b()
                            }

                            // This uses the same slot scan as above, calling g() on each occupied
                            // entry of toComplete.
                            if (toComplete.h()) {
                                try {
                                    val elements = toComplete.b
                                    val metadata = toComplete.a
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slot = metadata[group]
                                            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                                                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                                for (j in 0 until slotCount) {
                                                    if ((slot and 0xffL) < 128L) {
                                                        (elements[(group shl 3) + j] as w1.v_2).g()
                                                    }
                                                    slot = slot shr 8
                                                }
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastIndex) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                } catch (e: Throwable) {
                                    try {
                                        recomposer.A(e, null)
                                        w1.r1_2.f(recomposer, toRecompose, toInsert, toApply, toLateApply, toComplete, modifiedValues, alreadyComposed)
                                    } finally {
                                        toComplete.b()
                                    }
                                    return Unit
                                }
                                toComplete.b()
                            }
                        } finally {
                            g2.h_2.q(previous)
                        }
                    } finally {
                        snapshot.c()
                    }

                    // These closing steps run only when no step failed, so both sets are emptied
                    // for the next frame.
                    synchronized(recomposer.b) {
                        recomposer.t()
                    }
                    g2.n_2.k().m()
                    alreadyComposed.b()
                    modifiedValues.b()
                    recomposer.p = null
                } finally {
                    Trace.endSection()
                }
            }
        }
        return Unit
    }
}
