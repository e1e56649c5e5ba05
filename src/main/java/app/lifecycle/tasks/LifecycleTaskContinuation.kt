/*
 * One suspend-lambda class carries several coroutine bodies, and variant chooses among them.
 * invoke asks create for a fresh copy that holds the same captured values, then runs that copy's
 * invokeSuspend, so each run has its own label and saved state. Variant 1 runs an optional
 * suspending check on a text while a busy flag is set. It then either clears one state and runs an
 * action, or sets another state. Variant 2 sends a user update through RemoteApiClient and hands
 * the result to a callback. On failure it writes an error message, and it clears a loading flag on
 * every path.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.lifecycle.tasks

import ai.zalbemex.meeto.android.data.network.UserDto
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import api.ApiException
import api.NetworkErrorMapper
import app.catalog.RemoteApiClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Coroutine body shared by several suspending tasks. [variant] picks the task that runs;
 * the remaining fields hold its captured values and the state saved between suspensions.
 * Left out: variant 0 (the window recomposer's lifecycle task: the private
 * getAnimationScaleFlowFor and compiled lambdas of compose-ui and the Recomposer), variant 3
 * (its per-element task c.a_2 is an R8 name no map identifies), variant 4 (MutatorMutex.mutate:
 * the private currentMutator, mutex and Mutator) and the final branch (detectTapGestures: its
 * awaitEachGesture block is a compiled lambda of foundation); these throw when run.
 */
class LifecycleTaskContinuation : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * This is the resume point. It is 0 before the first suspension and 1 after it, and any other
     * value makes variants 1 and 2 throw.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed at construction, it picks the constructor in create and the branch in invokeSuspend.
     */
    @JvmField
    val variant: Int

    /**
     * What this holds depends on the variant: the action in variant 1, a text state in variant 2,
     * and the channel in variant 3.
     */
    @JvmField
    var second: Any? = null

    /**
     * This is a var because create stores the coroutine argument here for variant 4, instead of in
     * input.
     */
    @JvmField
    var third: Any? = null

    /**
     * In variant 1 this is the state cleared on acceptance, and in variant 2 it is the error-text
     * state.
     */
    @JvmField
    val fourth: Any?

    @JvmField
    val fifth: Any?

    @JvmField
    var first: Any? = null

    /**
     * This holds the text for variants 1 and 2. For variants 0, 3 and the final branch, create
     * stores the coroutine argument here.
     */
    @JvmField
    var input: Any? = null

    /**
     * This constructor fixes variant to 3 and leaves first and input null.
     */
    constructor(
        channel: Channel<*>?,
        target: Animatable<*, *>?,
        firstState: MutableState<*>?,
        secondState: MutableState<*>?,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        variant = 3
        second = channel
        third = target
        fourth = firstState
        fifth = secondState
    }

    /**
     * This is the general form that create uses for variant 0 and the final branch. The final
     * branch always passes 5, so any variant above 4 is copied as 5.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        completion: Continuation<Any?>?,
        variant: Int,
    ) : super(2, completion) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * This constructor serves variants 1 and 2. The text goes to input and the other values shift
     * down one slot, so first holds the callback and fourth and fifth hold the states that
     * invokeSuspend writes last.
     */
    constructor(
        text: String?,
        callback: Function<*>?,
        action: Any?,
        firstState: MutableState<*>?,
        secondState: MutableState<*>?,
        thirdState: MutableState<*>?,
        completion: Continuation<Any?>?,
        variant: Int,
    ) : super(2, completion) {
        this.variant = variant
        input = text
        first = callback
        second = action
        third = firstState
        fourth = secondState
        fifth = thirdState
    }

    /**
     * This constructor fixes variant to 4 and keeps the block in fifth as a SuspendLambda.
     */
    constructor(mutex: MutatorMutex?, block: Function1<*, *>?, completion: Continuation<Any?>?) : super(2, completion) {
        variant = 4
        fourth = mutex
        fifth = block as SuspendLambda?
    }

    /**
     * This builds a new instance with the same captures, leaving the receiver unchanged so it can
     * be invoked again. value is the scope that invoke passed in.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val completion = completion as Continuation<Any?>
        when (variant) {
            0 -> {
                val task = LifecycleTaskContinuation(
                    first as Ref.ObjectRef<*>?,
                    second as Recomposer?,
                    third as LifecycleOwner?,
                    fourth as LifecycleEventObserver?,
                    fifth as View?,
                    completion,
                    0,
                )
                task.input = value
                return task
            }
            // Variants 1 and 2 do not keep the scope argument.
            1 -> return LifecycleTaskContinuation(
                input as String?,
                first as Function2<*, *, *>?,
                second as Function0<*>?,
                third as MutableState<*>?,
                fourth as MutableState<*>?,
                fifth as MutableState<*>?,
                completion,
                1,
            )
            2 -> return LifecycleTaskContinuation(
                input as String?,
                first as Function1<*, *>?,
                second as MutableState<*>?,
                third as MutableState<*>?,
                fourth as MutableState<*>?,
                fifth as MutableState<*>?,
                completion,
                2,
            )
            3 -> {
                val task = LifecycleTaskContinuation(
                    second as Channel<*>?,
                    third as Animatable<*, *>?,
                    fourth as MutableState<*>?,
                    fifth as MutableState<*>?,
                    completion,
                )
                task.input = value
                return task
            }
            4 -> {
                val task = LifecycleTaskContinuation(
                    fourth as MutatorMutex?,
                    (fifth as SuspendLambda?) as Function1<*, *>?,
                    completion,
                )
                // Variant 4 keeps the scope in third, not in input.
                task.third = value
                return task
            }
            else -> {
                val task = LifecycleTaskContinuation(
                    first as PointerInputScope?,
                    second as Function3<*, *, *, *>?,
                    third as Function1<*, *>?,
                    fourth as Function1<*, *>?,
                    fifth as Function1<*, *>?,
                    completion,
                    5,
                )
                task.input = value
                return task
            }
        }
    }

    /**
     * The first argument is the coroutine scope. The fresh copy starts at label 0 with Unit as
     * its initial result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The scope may be null. It only reaches the copy through create.
        val scope = p1 as CoroutineScope?
        val completion = p2 as Continuation<Any?>
        return when (variant) {
            0 -> (create(scope, completion) as LifecycleTaskContinuation).invokeSuspend(Result.success(Unit))
            1 -> (create(scope, completion) as LifecycleTaskContinuation).invokeSuspend(Result.success(Unit))
            2 -> (create(scope, completion) as LifecycleTaskContinuation).invokeSuspend(Result.success(Unit))
            3 -> (create(scope, completion) as LifecycleTaskContinuation).invokeSuspend(Result.success(Unit))
            4 -> (create(scope, completion) as LifecycleTaskContinuation).invokeSuspend(Result.success(Unit))
            else -> (create(scope, completion) as LifecycleTaskContinuation).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val done: Any? = Unit
        // fourth and fifth are read once into locals, before the branch on variant.
        val fifthValue = fifth
        val fourthValue = fourth
        when (variant) {
            1 -> {
                val busy = third as MutableState<Any?>
                val suspended = COROUTINE_SUSPENDED
                val accepted: Boolean
                // Label 0 is the first entry. Label 1 is the re-entry after check suspended, and
                // the check's Boolean then arrives in result.
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val text = input as String?
                        if (text == null) {
                            return done
                        }
                        // The flag is set before check runs and cleared at the end once an answer
                        // is known, whether the answer came directly or after a suspension.
                        busy.value = true
                        val check = first as Function2<Any?, Any?, Any?>?
                        if (check == null) {
                            // With no check, the text counts as rejected, so the fifth state ends
                            // up true.
                            accepted = false
                        } else {
                            // label is set before the call so that a later resume enters branch 1
                            // instead of repeating the call.
                            label = 1
                            val outcome = check.invoke(text, this)
                            if (outcome === suspended) {
                                return suspended
                            }
                            // For example, if check returns true without suspending, busy becomes
                            // false, the fourth state becomes false and the action runs, all in
                            // this same call.
                            accepted = outcome as Boolean
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        // A failed check rethrows here, so busy stays set and neither state
                        // changes.
                        accepted = result.getOrNull() as Boolean
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                busy.value = false
                // For example, if check resumes with false, only the fifth state is set to true
                // and the action is not run.
                if (accepted) {
                    (fourthValue as MutableState<Any?>).value = false
                    (second as Function0<*>).invoke()
                } else {
                    (fifthValue as MutableState<Any?>).value = true
                }
                return done
            }
            2 -> {
                // Here fourth holds the error text and fifth the loading flag.
                val errorText = fourthValue as MutableState<Any?>
                val loading = fifthValue as MutableState<Any?>
                val suspended = COROUTINE_SUSPENDED
                // label is copied once, so state stays 0 for the rest of the first run even after
                // label becomes 1.
                val state = label
                if (state == 0) {
                    result.throwOnFailure()
                } else if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    // The first run reads the text and the current values of the second and third
                    // states. A resumed run takes the user from result instead.
                    val user = if (state == 0) {
                        val text = input as String?
                        val firstState = second as MutableState<*>
                        val firstText = firstState.value as String?
                        val secondText = (third as MutableState<*>).value as String?
                        label = 1
                        // The update lambda is started with this instance as its completion. It
                        // either returns the user directly, or returns COROUTINE_SUSPENDED and
                        // later resumes invokeSuspend with label 1.
                        val outcome = suspend { RemoteApiClient.primary.updateUser(text, firstText, false, secondText) }
                            .startCoroutineUninterceptedOrReturn(this as Continuation<UserDto>)
                        if (outcome === suspended) {
                            return suspended
                        }
                        outcome
                    } else {
                        result.throwOnFailure()
                        // A failed update rethrows here, inside the try, so it is handled the same
                        // way whether or not the call suspended. An exception from the callback is
                        // caught as well.
                        result.getOrNull()
                    }
                    (first as Function1<Any?, Any?>).invoke(user as UserDto?)
                } catch (e: ApiException) {
                    // ApiException is matched before the general catch, so it uses its own
                    // message. Every other Throwable is first mapped through NetworkErrorMapper.
                    try {
                        val message = e.toUserMessage()
                        errorText.value = message
                    } catch (t: Throwable) {
                        // If building or storing the message throws, loading is still cleared
                        // before the exception goes on.
                        loading.value = false
                        throw t
                    }
                } catch (e: Throwable) {
                    try {
                        val message = NetworkErrorMapper.map(e).toUserMessage()
                        errorText.value = message
                    } catch (t: Throwable) {
                        loading.value = false
                        throw t
                    }
                }
                // The loading flag is cleared both after success and after an error message has
                // been stored.
                loading.value = false
                return done
            }
            // Variants 0, 3, 4 and the final branch are left out (see the class comment).
            else -> throw UnsupportedOperationException("variant $variant is left out of the build")
        }
    }
}
