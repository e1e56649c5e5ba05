package app.lifecycle.tasks

import ai.zalbemex.meeto.android.data.network.UserDto
import android.view.View
import androidx.lifecycle.LifecycleOwner
import api.ApiException
import api.NetworkErrorMapper
import app.auth.AuthScreens
import app.lifecycle.tasks.t2_2
import app.lifecycle.tasks.v1_2
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import requests.UserRequests

/**
 * Coroutine body shared by several suspending tasks. [variant] picks the task that runs;
 * the remaining fields hold its captured values and the state saved between suspensions.
 */
class LifecycleTaskContinuation : mb.i_2, tb.e_2 {
    /**
     * Resume point of the running variant: 0 on first entry, then 1 (or 2 for variant 4) after a
     * suspension. Any other value throws.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed at construction. Values 0 to 4 select a task, and any other value runs the final
     * branch.
     */
    @JvmField
    val variant: Int

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    val fourth: Any?

    @JvmField
    val fifth: Any?

    @JvmField
    var first: Any? = null

    @JvmField
    var input: Any? = null

    /**
     * Variant 3 constructor. [first] and [input] start empty; [create] and the state machine fill
     * them.
     */
    constructor(
        channel: hc.g_2?,
        target: w0.c_2?,
        firstState: w1.x0_2?,
        secondState: w1.x0_2?,
        completion: kb.c_2?,
    ) : super(2, completion) {
        variant = 3
        second = channel
        third = target
        fourth = firstState
        fifth = secondState
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        completion: kb.c_2?,
        variant: Int,
    ) : super(2, completion) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(
        text: String?,
        callback: gb.e_2?,
        action: Any?,
        firstState: w1.x0_2?,
        secondState: w1.x0_2?,
        thirdState: w1.x0_2?,
        completion: kb.c_2?,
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
     * Variant 4 constructor. The scope arrives later through [create] and is kept in [third].
     */
    constructor(mutex: w0.n0_2?, block: tb.c_2?, completion: kb.c_2?) : super(2, completion) {
        variant = 4
        fourth = mutex
        fifth = block as mb.i_2?
    }

    /**
     * Each start gets a new instance carrying the same captured values, so resume state is never
     * shared between runs. The scope passed as [value] goes into [input], except that variant 4
     * keeps it in [third] and variants 1 and 2 drop it.
     */
    override fun create(value: Any?, completion: kb.c_2?): kb.c_2 {
        when (variant) {
            0 -> {
                val task = LifecycleTaskContinuation(
                    first as Ref.ObjectRef<*>?,
                    second as w1.s1_2?,
                    third as LifecycleOwner?,
                    fourth as LifecycleScopeObserver?,
                    fifth as View?,
                    completion,
                    0,
                )
                task.input = value
                return task
            }
            1 -> return LifecycleTaskContinuation(
                input as String?,
                first as tb.e_2?,
                second as tb.a_2?,
                third as w1.x0_2?,
                fourth as w1.x0_2?,
                fifth as w1.x0_2?,
                completion,
                1,
            )
            2 -> return LifecycleTaskContinuation(
                input as String?,
                first as tb.c_2?,
                second as w1.x0_2?,
                third as w1.x0_2?,
                fourth as w1.x0_2?,
                fifth as w1.x0_2?,
                completion,
                2,
            )
            3 -> {
                val task = LifecycleTaskContinuation(
                    second as hc.g_2?,
                    third as w0.c_2?,
                    fourth as w1.x0_2?,
                    fifth as w1.x0_2?,
                    completion,
                )
                task.input = value
                return task
            }
            4 -> {
                val task = LifecycleTaskContinuation(
                    fourth as w0.n0_2?,
                    (fifth as mb.i_2?) as tb.c_2?,
                    completion,
                )
                task.third = value
                return task
            }
            else -> {
                val task = LifecycleTaskContinuation(
                    first as a3.a0_2?,
                    second as tb.f_2?,
                    third as tb.c_2?,
                    fourth as tb.c_2?,
                    fifth as tb.c_2?,
                    completion,
                    5,
                )
                task.input = value
                return task
            }
        }
    }

    /**
     * The first argument is the coroutine scope. The fresh copy starts at label 0 with gb.z_2.a as
     * its initial result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as fc.y_2?
        val completion = p2 as kb.c_2?
        return when (variant) {
            0 -> (create(scope, completion) as LifecycleTaskContinuation).invokeSuspend(gb.z_2.a)
            1 -> (create(scope, completion) as LifecycleTaskContinuation).invokeSuspend(gb.z_2.a)
            2 -> (create(scope, completion) as LifecycleTaskContinuation).invokeSuspend(gb.z_2.a)
            3 -> (create(scope, completion) as LifecycleTaskContinuation).invokeSuspend(gb.z_2.a)
            4 -> (create(scope, completion) as LifecycleTaskContinuation).invokeSuspend(gb.z_2.a)
            else -> (create(scope, completion) as LifecycleTaskContinuation).invokeSuspend(gb.z_2.a)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val done: Any? = gb.z_2.a
        val fifthValue = fifth
        val fourthValue = fourth
        when (variant) {
            0 -> {
                val observer = fourthValue as LifecycleScopeObserver
                val owner = third as LifecycleOwner
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                var scaleJob: fc.y0_2? = null
                when (label) {
                    0 -> {
                        fd.d_2.Z(result)
                        val scope = input as fc.y_2
                        val outcome = try {
                            // Scale updates are set up only when a consumer is present. Otherwise
                            // there is no job to cancel later.
                            val consumer = (first as Ref.ObjectRef<*>).element as v1_2?
                            scaleJob = if (consumer != null) {
                                val scaleFlow = t2_2.a((fifthValue as View).context.applicationContext)
                                // The current scale is pushed once before the launched job starts
                                // tracking changes, so the consumer has a value immediately.
                                val scale = (scaleFlow.getValue() as Number).toFloat()
                                consumer.t.g(scale)
                                fc.a0_2.q(scope, null, null, b0.d0_2(scaleFlow, consumer, null, 12), 3)
                            } else {
                                null
                            }
                            val handle = second as w1.s1_2
                            // The job is saved in a field before suspending because locals do not
                            // survive it. Label 1 reads it back from [input].
                            input = scaleJob
                            label = 1
                            val body = w1.r1_2(handle, null)
                            val clock = w1.w_2.s(getContext())
                            fc.a0_2.z(handle.a, b0.z_2(handle, body, clock, null, 8), this)
                        } catch (e: Throwable) {
                            // A failure in setup or in the awaited task still cancels the scale
                            // job and detaches the observer before rethrowing.
                            scaleJob?.d(null)
                            owner.lifecycle.removeObserver(observer)
                            throw e
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        scaleJob = input as fc.y0_2?
                        try {
                            fd.d_2.Z(result)
                        } catch (e: Throwable) {
                            scaleJob?.d(null)
                            owner.lifecycle.removeObserver(observer)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Once the task has ended, the scale updates stop and the observer detaches.
                scaleJob?.d(null)
                owner.lifecycle.removeObserver(observer)
                return done
            }
            1 -> {
                val busy = third as w1.x0_2
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                val accepted: Boolean
                when (label) {
                    0 -> {
                        fd.d_2.Z(result)
                        val text = input as String?
                        if (text == null) {
                            return done
                        }
                        // Busy is raised before the check and lowered after either outcome. A
                        // missing check counts as rejected.
                        busy.setValue(true)
                        val check = first as tb.e_2?
                        if (check == null) {
                            accepted = false
                        } else {
                            label = 1
                            val outcome = check.invoke(text, this)
                            if (outcome === suspended) {
                                return suspended
                            }
                            accepted = outcome as Boolean
                        }
                    }
                    1 -> {
                        fd.d_2.Z(result)
                        accepted = result as Boolean
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                busy.setValue(false)
                // An accepted result clears the fourth state and runs the action. A rejected
                // result sets the fifth state instead.
                if (accepted) {
                    (fourthValue as w1.x0_2).setValue(false)
                    (second as tb.a_2).invoke()
                } else {
                    (fifthValue as w1.x0_2).setValue(true)
                }
                return done
            }
            2 -> {
                val errorText = fourthValue as w1.x0_2
                val loading = fifthValue as w1.x0_2
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state == 0) {
                    fd.d_2.Z(result)
                } else if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Failures become a message in [errorText] rather than being rethrown. [loading]
                // is cleared on both the success and the failure path.
                try {
                    val user = if (state == 0) {
                        val text = input as String?
                        val firstState = second as w1.x0_2
                        AuthScreens.all
                        val firstText = firstState.getValue() as String?
                        val secondText = (third as w1.x0_2).getValue() as String?
                        label = 1
                        val outcome = UserRequests.fetchUser(text, firstText, false, secondText, this, 22)
                        if (outcome === suspended) {
                            return suspended
                        }
                        outcome
                    } else {
                        fd.d_2.Z(result)
                        result
                    }
                    (first as tb.c_2).invoke(user as UserDto?)
                    AuthScreens.all
                } catch (e: ApiException) {
                    // ApiException supplies its own message, while any other Throwable goes
                    // through NetworkErrorMapper first. If showing the message throws, loading is
                    // still cleared before the error escapes.
                    try {
                        val message = e.displayMessage()
                        AuthScreens.all
                        errorText.setValue(message)
                    } catch (t: Throwable) {
                        AuthScreens.all
                        loading.setValue(false)
                        throw t
                    }
                } catch (e: Throwable) {
                    try {
                        val message = NetworkErrorMapper.fromThrowable(e).displayMessage()
                        AuthScreens.all
                        errorText.setValue(message)
                    } catch (t: Throwable) {
                        AuthScreens.all
                        loading.setValue(false)
                        throw t
                    }
                }
                loading.setValue(false)
                return done
            }
            3 -> {
                val channel: hc.p_2 = second as hc.g_2
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                val iterator: hc.b_2
                val scope: fc.y_2
                var hasNext: Any?
                when (label) {
                    0 -> {
                        fd.d_2.Z(result)
                        scope = input as fc.y_2
                        // The scope and iterator are stored in [input] and [first] before each
                        // hasNext call, so a resume can continue the loop.
                        iterator = channel.iterator()
                        input = scope
                        first = iterator
                        label = 1
                        hasNext = iterator.b(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        iterator = first as hc.b_2
                        scope = input as fc.y_2
                        fd.d_2.Z(result)
                        hasNext = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The loop keeps going without suspending as long as hasNext answers at once. Only
                // a suspended hasNext leaves the method.
                do {
                    if (!(hasNext as Boolean)) {
                        return done
                    }
                    val received = iterator.c()
                    // A newer buffered element, when there is one, replaces the one just received.
                    var latest: Any? = channel.a()
                    // An hc.i_2 result counts as no newer element, so the received one is used.
                    if (latest is hc.i_2) {
                        latest = null
                    }
                    val element = latest ?: received
                    val target = third as w0.c_2
                    val firstState = fourthValue as w1.x0_2
                    val secondState = fifthValue as w1.x0_2
                    // Each element starts its own c.a_2 task in [scope] with the target and both
                    // states.
                    fc.a0_2.q(scope, null, null, c.a_2(element, target, firstState, secondState, null), 3)
                    input = scope
                    first = iterator
                    label = 1
                    hasNext = iterator.b(this)
                } while (hasNext !== suspended)
                return suspended
            }
            4 -> {
                var mutex = fourthValue as w0.n0_2
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                val state = label
                val mutator: w0.m0_2
                val lock: nc.a_2
                val outcome: Any?
                if (state == 0 || state == 1) {
                    val block: Any?
                    if (state == 0) {
                        fd.d_2.Z(result)
                        // The job of the calling scope identifies this mutation. The !! fails if
                        // the context has no job.
                        val job = (third as fc.y_2).l().C(fc.v_2.u)!! as fc.y0_2
                        mutator = w0.m0_2(job)
                        val mutators = mutex.a
                        // The compare-and-set retries while the slot still holds the value that
                        // was read. If another mutator got in first, the outer loop reads again.
                        acquire@ while (true) {
                            val current = mutators.get() as w0.m0_2?
                            // Both priorities are the same constant, so a running mutation is always replaced.
                            if (current != null && 1 - 1 < 0) {
                                throw CancellationException("Current mutation had a higher priority")
                            }
                            do {
                                if (mutators.compareAndSet(current, mutator)) {
                                    if (current != null) {
                                        // The replaced mutation's job is cancelled, so only the
                                        // newest mutation keeps running.
                                        current.a.d(jc.l_2("Mutation interrupted", 1))
                                    }
                                    break@acquire
                                }
                            } while (mutators.get() === current)
                        }
                        // The slot is claimed before the lock is taken, so a newer caller can
                        // interrupt this one while it waits for the lock.
                        val mutexLock = mutex.b
                        block = fifthValue as mb.i_2?
                        third = mutator
                        first = mutexLock
                        input = block
                        second = mutex
                        label = 1
                        if (mutexLock.d(this) === suspended) {
                            return suspended
                        }
                        lock = mutexLock
                    } else {
                        mutex = second as w0.n0_2
                        block = input as tb.c_2?
                        lock = first as nc.a_2
                        mutator = third as w0.m0_2
                        fd.d_2.Z(result)
                    }
                    val invoked = try {
                        third = mutator
                        first = lock
                        input = mutex
                        second = null
                        label = 2
                        (block as tb.c_2).invoke(this)
                    } catch (e: Throwable) {
                        // If the block throws, the slot is cleared only while it still holds this
                        // mutator, and the lock is released before the error is rethrown.
                        try {
                            val mutators = mutex.a
                            while (!mutators.compareAndSet(mutator, null) && mutators.get() === mutator) {
                            }
                            throw e
                        } catch (t: Throwable) {
                            (lock as nc.c_2).f(null)
                            throw t
                        }
                    }
                    if (invoked === suspended) {
                        return suspended
                    }
                    outcome = invoked
                } else if (state == 2) {
                    // This branch resumes after the block suspended and reads back the fields
                    // saved before label 2.
                    mutex = input as w0.n0_2
                    lock = first as nc.a_2
                    mutator = third as w0.m0_2
                    outcome = try {
                        fd.d_2.Z(result)
                        result
                    } catch (e: Throwable) {
                        try {
                            val mutators = mutex.a
                            while (!mutators.compareAndSet(mutator, null) && mutators.get() === mutator) {
                            }
                            throw e
                        } catch (t: Throwable) {
                            (lock as nc.c_2).f(null)
                            throw t
                        }
                    }
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Clears the current mutator unless another one has already replaced it.
                try {
                    val mutators = mutex.a
                    while (!mutators.compareAndSet(mutator, null) && mutators.get() === mutator) {
                    }
                } catch (e: Throwable) {
                    (lock as nc.c_2).f(null)
                    throw e
                }
                (lock as nc.c_2).f(null)
                return outcome
            }
            else -> {
                val target = first as a3.a0_2
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        fd.d_2.Z(result)
                        val scope = input as fc.y_2
                        // The tracker wraps the same target that is passed to x0.n0_2.d below.
                        val tracker = z0.p0_2(target)
                        val firstHandler = second as tb.f_2
                        val secondHandler = third as tb.c_2
                        val thirdHandler = fourthValue as tb.c_2
                        val fourthHandler = fifthValue as tb.c_2
                        val handler = z0.v1_2(
                            scope,
                            firstHandler,
                            secondHandler,
                            thirdHandler,
                            fourthHandler,
                            tracker,
                            null,
                        )
                        // The label is set first, so a suspension inside x0.n0_2.d resumes into
                        // the label-1 branch.
                        label = 1
                        if (x0.n0_2.d(target, handler, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> fd.d_2.Z(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return done
            }
        }
    }
}
