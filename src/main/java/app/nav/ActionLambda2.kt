package app.nav

import ai.zalbemex.meeto.android.data.network.LoreCharacterDto
import ai.zalbemex.meeto.android.data.network.StoryLoreDto
import ai.zalbemex.meeto.android.data.network.UserDto
import android.graphics.RectF
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.ScatterSetWrapper
import androidx.compose.runtime.composeRuntimeError
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.snapshots.ReaderKind
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.runtime.snapshots.StateObjectImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.toComposeRect
import androidx.lifecycle.r0_2
import app.catalog.WorldRepository
import app.details.DetailsState
import app.details.ResultState
import app.home.RewardsList
import app.list.ItemList
import app.lore.LoreCharacterItem
import app.lore.StoryLoreItem
import app.model.BannerState
import app.model.CardState
import app.model.HeaderState
import app.model.ListState
import app.panels.CallbackContent
import app.panels.DetailsContent
import app.panels.ResultContent
import app.state.AppStateProvider
import app.ui2.HomeBanner
import app.ui2.HomeHeader
import app.widgets.CardContent
import com.google.android.gms.internal.ads.m8_2
import com.google.firebase.c_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * Two-argument callbacks merged into one class: [kind] selects the behaviour and
 * [target] holds the value the callback captured.
 */
class ActionLambda2(val target: Any?, val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * The leading Int is ignored, and only kind and target are kept.
     */
    constructor(ignored: Int, kind: Int, target: Any?) : this(target, kind)

    /**
     * Wraps a save function as kind 3, the list-saving branch.
     */
    constructor(save: (Any?, Any?) -> Any?) : this(save, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val repository = target as WorldRepository
                val composer = first as Composer
                // The incoming change flags are only type-checked. Every composable branch passes
                // updateChangedFlags(1) regardless of them.
                second as Int
                AppStateProvider(repository, composer, updateChangedFlags(1))
            }
            1 -> {
                val state = target as MutableState<Any?>
                val user = first as UserDto
                state.value = if (second as Boolean) Registering(user) else SignedIn(user)
            }
            2 -> {
                val delimiters = target as CharArray
                val sequence = first as CharSequence
                val startIndex = second as Int
                val index = sequence.indexOfAny(delimiters, startIndex, false)
                // Returns the delimiter's index paired with length 1, or null when none occurs at
                // or after startIndex. Matching is case-sensitive.
                return if (index >= 0) index to 1 else null
            }
            3 -> {
                val save = target as (Any?, Any?) -> Any?
                val holder = first as SaveableHolder
                // save must return a list. Each non-null item is checked only when the holder has
                // a registry, and the first item the registry cannot save throws with its index.
                val list = save(holder, second) as List<Any?>
                val size = list.size
                for (index in 0 until size) {
                    val item = list[index]
                    if (item != null) {
                        val registry = holder.registry
                        if (registry != null && !registry.canBeSaved(item)) {
                            throw IllegalArgumentException("item at index $index can't be saved: $item")
                        }
                    }
                }
                // An empty result becomes null; otherwise a copy of the list is returned.
                return if (list.isNotEmpty()) ArrayList(list) else null
            }
            4 -> {
                val observer = target as SnapshotStateObserver
                val changes = first as Set<Any?>
                second as Snapshot
                val pendingChanges = observer.pendingChanges
                while (true) {
                    val old = pendingChanges.get()
                    // Pending changes grow without a lock. The first notification stores set A
                    // itself, the second stores [A, B] and a third stores [A, B, C].
                    val updated: Collection<Any?> = when {
                        old == null -> changes
                        old is Set<*> -> listOf(old, changes)
                        old is List<*> -> (old as Collection<Any?>) + listOf(changes)
                        else -> composeRuntimeError("Unexpected notification")
                    }
                    // Retries the swap while the stored value is still old. Once another thread
                    // replaces it, the outer loop rebuilds updated from the new value.
                    do {
                        if (pendingChanges.compareAndSet(old, updated)) {
                            // The executor is invoked only after this notification was stored, and
                            // only when drainChanges returns true.
                            if (observer.drainChanges()) {
                                observer.onChangedExecutor.invoke(r0_2(observer, 7))
                            }
                            return Unit
                        }
                    } while (pendingChanges.get() === old)
                }
            }
            5 -> {
                val collector = target as SafeCollector<*>
                var count = first as Int
                val element = second as CoroutineContext.Element
                val key = element.key
                val collectElement = collector.collectContext[key]
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var current = element as Job?
                    var emissionParent: Job? = null
                    // Walks up through scope coroutines to the job that owns the emission.
                    while (current != null) {
                        // Scope coroutines are skipped. The first job that is either the
                        // collector's job or not a scope coroutine counts as the emission's
                        // parent, and reaching the root leaves it null. Any other parent than the
                        // collector's job throws below.
                        if (current === collectJob || current !is ScopeCoroutine<*>) {
                            emissionParent = current
                            break
                        }
                        current = current.parentHandle?.parent
                    }
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The Job element is counted only when the collect context has one.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // Any element that differs from the collect context sets count to
                    // Int.MIN_VALUE, so later increments still leave the folded result negative.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            6 -> {
                val state = target as DetailsState
                val composer = first as Composer
                second as Int
                DetailsContent(state, composer, updateChangedFlags(1))
            }
            7 -> {
                val state = target as ResultState
                val composer = first as Composer
                second as Int
                ResultContent(state, composer, updateChangedFlags(1))
            }
            8 -> {
                val callback = target as (Any?) -> Any?
                val composer = first as Composer
                second as Int
                CallbackContent(callback, composer, updateChangedFlags(1))
            }
            9 -> {
                val character = target as LoreCharacterDto
                val composer = first as Composer
                second as Int
                LoreCharacterItem(character, composer, updateChangedFlags(1))
            }
            10 -> {
                val lore = target as StoryLoreDto
                val composer = first as Composer
                second as Int
                StoryLoreItem(lore, composer, updateChangedFlags(1))
            }
            11 -> {
                val strategy = target as c_2
                val bounds = (first as RectF).toComposeRect()
                val other = (second as RectF).toComposeRect()
                // Strategy 21 tests for any overlap. Every other value tests whether the first
                // rect's center lies inside the second, with left and top inclusive and right and
                // bottom exclusive. For example, center (5, 5) is inside (5, 0, 20, 20) but not
                // inside (0, 0, 5, 5).
                return when (strategy.t) {
                    21 -> bounds.overlaps(other)
                    else -> {
                        val center = bounds.center
                        center.x >= other.left && center.x < other.right &&
                            center.y >= other.top && center.y < other.bottom
                    }
                }
            }
            12 -> {
                val items = target as List<Any?>
                val composer = first as Composer
                second as Int
                RewardsList(items, composer, updateChangedFlags(1))
            }
            13 -> {
                val state = target as CardState
                val composer = first as Composer
                second as Int
                CardContent(state, composer, updateChangedFlags(1))
            }
            14 -> {
                val dispatcher = target as m8_2
                first as Int
                // The three type checks are independent, so an object of several of these types
                // gets each treatment.
                if (second is ComposeNodeLifecycleCallback) {
                    var releasing = dispatcher.i as MutableScatterSet<Any?>?
                    if (releasing == null) {
                        releasing = MutableScatterSet()
                        dispatcher.i = releasing
                    }
                    releasing.plusAssign(second)
                    (dispatcher.g as MutableVector<Any?>).add(second)
                }
                if (second is RememberObserverHolder) {
                    dispatcher.d(second)
                }
                if (second is RecomposeScopeImpl) {
                    second.release()
                }
                return Unit
            }
            15 -> {
                val recomposer = target as Recomposer
                val changed = first as Set<Any?>
                second as Snapshot
                var continuation: CancellableContinuation<Unit>? = null
                synchronized(recomposer.stateLock) {
                    // Below Idle, changes are dropped and no continuation is derived.
                    if (recomposer._state.value >= Recomposer.State.Idle) {
                        val invalidations = recomposer.snapshotInvalidations
                        if (changed is ScatterSetWrapper<*>) {
                            changed.set.forEach {
                                // State objects not read in composition are skipped, and any other
                                // object is always recorded.
                                if (it !is StateObjectImpl || it.isReadIn(ReaderKind.Composition)) {
                                    invalidations.add(it)
                                }
                            }
                        } else {
                            for (item in changed) {
                                if (item is StateObjectImpl && !item.isReadIn(ReaderKind.Composition)) {
                                    continue
                                }
                                invalidations.add(item)
                            }
                        }
                        continuation = recomposer.deriveStateLocked()
                    }
                }
                // Resumed after leaving the synchronized block, so the resumed work never runs
                // while stateLock is held.
                continuation?.resume(Unit)
                return Unit
            }
            16 -> {
                val appliedChanges = target as SendChannel<Any?>
                val changed = first as Set<Any?>
                second as Snapshot
                if (changed is ScatterSetWrapper<*>) {
                    changed.set.forEach {
                        if (it !is StateObjectImpl || it.isReadIn(ReaderKind.SnapshotFlow)) {
                            // The whole set is sent at most once, on the first item read by a
                            // snapshot flow. The result of trySend is not checked, so a refused
                            // send is lost.
                            appliedChanges.trySend(changed)
                            return Unit
                        }
                    }
                    return Unit
                }
                // An empty set sends nothing.
                if (changed.isEmpty()) {
                    return Unit
                }
                for (item in changed) {
                    if (item is StateObjectImpl && !item.isReadIn(ReaderKind.SnapshotFlow)) {
                        continue
                    }
                    appliedChanges.trySend(changed)
                    return Unit
                }
                return Unit
            }
            17 -> {
                val state = target as HeaderState
                val composer = first as Composer
                second as Int
                HomeHeader(state, composer, updateChangedFlags(1))
            }
            18 -> {
                val state = target as BannerState
                val composer = first as Composer
                second as Int
                HomeBanner(state, composer, updateChangedFlags(1))
            }
            else -> {
                val state = target as ListState
                val composer = first as Composer
                second as Int
                ItemList(state, composer, updateChangedFlags(1))
            }
        }
        return Unit
    }
}
