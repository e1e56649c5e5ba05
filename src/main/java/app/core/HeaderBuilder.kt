/*
 * Wraps one untyped state object and reads it differently in each method. The object can be a flat
 * list of alternating header names and values, a one-count latch that task callbacks release, or a
 * service, handler, overlay controller, recorder or animation spec that calls are passed on to.
 * The Int constructor chooses between the latch and the header list, while the other constructors
 * store the given object or leave it null. Each method casts state to the type it needs, so
 * calling a method that does not match the stored object fails with a cast exception.
 */
package app.core

import adclient.ClientSettings
import android.os.Bundle
import android.text.TextUtils

import com.google.android.gms.internal.ads.uq0
import com.google.android.gms.internal.ads.zg

import app.animation.EnumIndex
import app.animation.FloatAnimationSpec
import app.animation.SpecProvider
import http.HeaderSet
import overlay.OverlayController
import tasks.CompleteListener
import tasks.FailureListener
import tasks.SuccessListener
import util.Strings

import java.util.concurrent.CountDownLatch

class HeaderBuilder : ServiceCallback, EventCallback, SpecProvider, SuccessListener, FailureListener, CompleteListener {
    /**
     * Pairs stay in insertion order, so the array reads name, value, name, value; the list must
     * come from the Int constructor or be passed in.
     */
    fun build(): HeaderSet = (state as kotlin.collections.ArrayList<String>).toTypedArray().let { HeaderSet(it) }

    @JvmField
    var state: Any? = null

    constructor(info: Any?) {
        this.state = info
    }

    constructor() {
        this.state = null
    }

    fun addHeader(name: kotlin.String, value: kotlin.String) {
        (state as kotlin.collections.ArrayList<String>).let {
            it.add(name)
            // Only the value is trimmed; the name is stored unchanged and is what removeHeader
            // later compares against.
            it.add(value.trim())
        }
    }

    fun addValidatedHeader(name: kotlin.String, value: kotlin.String) {
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        } else {
            val length = name.length
            var i = 0
            while (i < length) {
                val charAt = name.get(i)
                // Only visible ASCII from 0x21 to 0x7E is allowed, so a name like "X Foo" fails at
                // index 1 with 0x20; the value is never checked.
                if (charAt !in '\u0021'..'\u007e') {
                    throw IllegalArgumentException(Strings.format("Unexpected char %#04x at %d in header name: %s", charAt.code, i, name).toString())
                } else {
                    i++
                }
            }
            addHeader(name, value)
        }
    }

    fun removeHeader(name: kotlin.String) {
        (state as kotlin.collections.ArrayList<String>).let { arrayList ->
            var i = 0
            while (i < arrayList.size) {
                // Names sit at even indexes and matching ignores case, so "accept" also removes
                // "Accept".
                if (name.equals(arrayList[i], ignoreCase = true)) {
                    arrayList.removeAt(i)
                    arrayList.removeAt(i)
                    // Removing a name and its value shifts the next pair into index i, so stepping
                    // back two before the advance re-checks that slot; removing "a" from
                    // [A,1,B,2,A,3] leaves [B,2].
                    i -= 2
                }
                i += 2
            }
        }
    }

    fun logMessage(networkType: Int, messageId: String?, args: List<Any?>, service: Boolean, location: Boolean) {
        (state as AnalyticsService).getTransport()
            .let {
                // The level's ordinal selects a group of channels; the flags pick one within it.
                when (LevelCases.table[EnumIndex.ordinal(networkType)]) {
                    1 -> it.verbose
                    // The service flag wins over the location flag when both are set.
                    2 -> if (service) it.serviceWarning else if (location) it.localWarning else it.warning
                    3 -> if (service) it.serviceError else if (location) it.localError else it.error
                    4 -> it.debug
                    else -> it.info
                }
            }.let { channel ->
                when (args.size) {
                    // With a single argument, the message id goes before the argument.
                    1 -> channel.log(messageId, args[0])
                    // Two or three arguments follow the message id in order; an empty list, or one
                    // with more than three entries, logs the id alone and drops the arguments.
                    2 -> channel.log(messageId, args[0], args[1])
                    3 -> channel.log(messageId, args[0], args[1], args[2])
                    else -> channel.log(messageId)
                }
            }
    }

    override fun onResponse(request: kotlin.String?, requestType: Int, eventType: kotlin.Throwable?, gameState: kotlin.ByteArray?, inputBuilderData: kotlin.collections.Map<out kotlin.String, kotlin.String>?) {
        (state as ResponseHandler).handleResponse(request, requestType, eventType, gameState, inputBuilderData)
    }

    fun handleOverlayEvent(event: uq0) {
        (state as OverlayController).let {
            // The session id is replaced only when the event carries a non-empty value and the
            // client flag read here is false.
            if (!TextUtils.isEmpty(event.b) && !(ClientSettings.instance.flags.read(zg.bb) as Boolean)) {
                it.sessionId = event.b
            }
            when (event.a) {
                8152 -> it.dispatch("onLMDOverlayOpened", HashMap<Any?, Any?>())
                8153 -> it.dispatch("onLMDOverlayClicked", HashMap<Any?, Any?>())
                // This code clears the whole session and dispatches nothing.
                8157 -> {
                    it.sessionId = null
                    it.sessionData = null
                    it.sessionActive = false
                }
                8155 -> it.dispatch("onLMDOverlayClose", HashMap<Any?, Any?>())
                // These three codes share one event and pass the numeric code as the "error"
                // string.
                8160, 8161, 8162 -> it.dispatch("onLMDOverlayFailedToOpen", HashMap<Any?, Any?>()
                    .apply {
                        put("error", event.a.toString())
                    }
                )
            }
        }
    }

    /**
     * onComplete, onSuccess and onFailure each count the latch down; with a count of one, the
     * first call releases waiters and later calls change nothing.
     */
    override fun onComplete() {
        (state as CountDownLatch).countDown()
    }

    constructor(loader: Int) {
        when {
            // Any value other than 10 yields an empty header list with room for 20 entries, that
            // is ten pairs.
            loader != 10 -> {
                this.state = kotlin.collections.ArrayList<String>(20)
            }
            else -> {
                this.state = CountDownLatch(1)
            }
        }
    }

    /**
     * The index is ignored, so every request returns the same spec.
     */
    override fun get(i: Int): FloatAnimationSpec = state as FloatAnimationSpec

    override fun onSuccess(result: Any?) {
        (state as CountDownLatch).countDown()
    }

    override fun onFailure(ex: java.lang.Exception?) {
        (state as CountDownLatch).countDown()
    }

    override fun logClientError(name: kotlin.String?, parameters: kotlin.String?, bundle: android.os.Bundle?) {
        (state as EventRecorder).let {
            // Only a null or empty name is accepted; the error is then recorded under "auto" as
            // "_err" with the current time.
            if (!name.isNullOrEmpty()) {
                throw IllegalStateException("Unexpected call on client side")
            }
            it.record("auto", "_err", bundle, true, true, System.currentTimeMillis())
        }
    }
}
