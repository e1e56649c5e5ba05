/*
 * Bundles several unrelated two-argument callbacks into one function type, and the integer kind
 * picks which one invoke runs. Kind 0 composes the app state provider around a repository. Kind 1
 * moves a held navigation state to a registering or signed-in value. Kind 2 finds the next
 * delimiter in a character sequence. Kind 5 checks one coroutine context element of a flow
 * emission against the collector's context. Kind 16 forwards applied snapshot changes to a
 * channel. Any other kind does nothing and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.nav

import ai.zalbemex.meeto.android.data.network.UserDto
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.ScatterSetWrapper
import androidx.compose.runtime.snapshots.ReaderKind
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.StateObjectImpl
import androidx.compose.runtime.updateChangedFlags
import app.catalog.WorldRepository
import app.state.AppStateHost.AppStateProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * Two-argument callbacks merged into one class: [kind] selects the behaviour and
 * [target] holds the value the callback captured. Kinds 3, 4, 11, 14 and 15 copied private library
 * members (SaveableHolder, SnapshotStateObserver, Recomposer) or unidentified R8 names and are left
 * out, as are kinds 6 to 10, 12, 13 and 17 to 19, restart lambdas of composables the app lacks.
 */
class ActionLambda2(val target: Any?, val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * Takes the same values in a different order and discards the first integer.
     */
    constructor(ignored: Int, kind: Int, target: Any?) : this(target, kind)

    /**
     * Wraps a save function as kind 3, the list-saving branch (left out).
     */
    constructor(save: (Any?, Any?) -> Any?) : this(save, 3)

    /**
     * Every branch casts target and both arguments to the types its kind expects, so a kind paired
     * with the wrong values fails with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val repository = target as WorldRepository
                val composer = first as Composer
                // The incoming flags are only type-checked; the provider always receives flags
                // built from 1 instead.
                second as Int
                AppStateProvider(repository, composer, updateChangedFlags(1))
            }
            1 -> {
                val state = target as MutableState<Any?>
                val user = first as UserDto
                // With second true the user is wrapped in Registering; with false, in SignedIn.
                // Either way the whole value of the shared state is replaced, and this kind
                // returns Unit.
                state.value = if (second as Boolean) Registering(user) else SignedIn(user)
            }
            2 -> {
                val delimiters = target as CharArray
                val sequence = first as CharSequence
                val startIndex = second as Int
                // The match is case-sensitive and starts at startIndex. For example, delimiters
                // ',' and ';' over "a,b" from 0 give 1 to 1, where the second number is the match
                // length, always one character. With no delimiter found the result is null.
                val index = sequence.indexOfAny(delimiters, startIndex, false)
                return if (index >= 0) index to 1 else null
            }
            // Run as a fold step over the emission context: count accumulates matching elements
            // across calls and each call returns the new total.
            5 -> {
                val collector = target as SafeCollector<*>
                var count = first as Int
                val element = second as CoroutineContext.Element
                val key = element.key
                // The same key is looked up in the collector's context so both sides can be
                // compared.
                val collectElement = collector.collectContext[key]
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var current = element as Job?
                    var emissionParent: Job? = null
                    // Walks up through scope coroutines to the job that owns the emission.
                    while (current != null) {
                        // Only scope coroutines are skipped; the walk stops at the collector's own
                        // job or at the first job of any other kind.
                        if (current === collectJob || current !is ScopeCoroutine<*>) {
                            emissionParent = current
                            break
                        }
                        // If a job has no parent handle the walk ends with emissionParent still
                        // null.
                        current = current.parentHandle?.parent
                    }
                    // For example, an emission from a coroutine launched inside the flow body
                    // reaches its own non-scope job first, which is not the collect job, so the
                    // emission is rejected.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A Job counts as a match only when the collector's context has one too.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // A mismatched element sets the count to the most negative Int, so later
                    // increments leave it far below any real element count.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            // Acts as a snapshot apply observer. The whole changed set is sent at most once per
            // call, and only when some member is not a StateObjectImpl or was read by a snapshot
            // flow.
            16 -> {
                val appliedChanges = target as SendChannel<Any?>
                val changed = first as Set<Any?>
                second as Snapshot
                // The wrapped scatter set is iterated directly. The return inside forEach leaves
                // invoke itself, so sending stops after the first qualifying element.
                if (changed is ScatterSetWrapper<*>) {
                    changed.set.forEach {
                        if (it !is StateObjectImpl || it.isReadIn(ReaderKind.SnapshotFlow)) {
                            // trySend never suspends, and its result is not checked.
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
        }
        // Kinds 0 and 1 reach this point, as do kinds with no branch.
        return Unit
    }
}
