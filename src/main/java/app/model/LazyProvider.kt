/*
 * Maps an integer id to a value that is produced afresh on each invoke, so one instance serves as
 * a no-argument function for lazy initial values and defaults. Most ids build a new object on
 * every call, such as a mutable Compose state, an OkHttpClient or a serial descriptor. Some ids
 * return null, and some throw to signal a missing prerequisite. The ObjectSerializer constructor
 * ignores its argument and fixes the id at 27. Any id without a branch, such as 5 or 7, throws
 * UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.model

// Left out: the class-init reads of unidentified CompositionLocal holders in kinds 2, 12, 13, 26
// (a6.a_2, h2.d_2, h2.f_2, t5.a_2); kind 5 (the private SaveableStateHolderImpl); kinds 7 to 10
// (OkHttp clients built with an unidentified R8 interceptor group cd.a_2 / b0.b_2, ApiClient's
// private httpClient, and timeout setters no map identifies); kind 28 and the else value
// (descriptors of two unidentified Json*Serializer objects, uc.d0_2 / uc.w_2).

import ai.zalbemex.meeto.android.RogueApp
import ai.zalbemex.meeto.android.model.HeroMode
import ai.zalbemex.meeto.android.model.SaveStatus
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import api.ApiClient
import app.auth.AuthStep
import app.auth.FieldMode
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.ObjectSerializer
import okhttp3.OkHttpClient
import kotlin.random.Random

/** 按编号提供各处的惰性初始值或默认值。 */
class LazyProvider(@JvmField val id: Int) : () -> Any? {

    constructor(owner: ObjectSerializer<*>) : this(27)

    override fun invoke(): Any? = when (id) {
        0 -> HeroMode.entries
        1 -> SaveStatus.entries
        2 -> {
            // 只读取组合局部量，默认值为 null
            null
        }
        // Returns analytics only when an app context exists and a Firebase app is initialized; any
        // failure thrown while getting it becomes null.
        3 -> {
            val context = RogueApp.appContext
            if (context != null) {
                runCatching {
                    if (FirebaseApp.getApps(context).isNotEmpty()) FirebaseAnalytics.getInstance(context) else null
                }.getOrNull()
            } else {
                null
            }
        }
        // Evaluates the holder only so that it is loaded, and supplies null; kind 6 does the same.
        4 -> {
            LocalOnBackPressedDispatcherOwner
            null
        }
        6 -> {
            LocalSaveableStateRegistry
            null
        }
        // ApiClient.configure() must have run first, otherwise invoking this id throws.
        11 -> ApiClient.clientInfo
            ?: throw IllegalStateException("ApiClient.configure() must be called before issuing requests")
        12 -> {
            null
        }
        13 -> {
            null
        }
        // nextInt returns 0 to 2147418111, so the result spans 65536 up to Int.MAX_VALUE and is
        // never below 65536.
        14 -> Random.nextInt(2147418112) + 65536
        // Each invoke creates a new state holder, so callers must keep the returned instance to
        // share the state; this holds for kinds 15 through 21.
        15 -> mutableStateOf("")
        16 -> mutableStateOf(AuthStep.OPTIONS)
        17 -> mutableStateOf(FieldMode.EMAIL)
        18 -> mutableStateOf("")
        19 -> mutableStateOf("")
        20 -> mutableStateOf(1)
        21 -> mutableStateOf("")
        22 -> OkHttpClient.Builder().build()
        23 -> null
        // Used as a default that fails whenever no value was provided for the local; kind 25 works
        // the same way.
        24 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
        25 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        26 -> {
            null
        }
        // Builds an OBJECT-kind descriptor named kotlin.Unit with zero elements, because nothing
        // is ever added to the builder.
        27 -> {
            val kind = StructureKind.OBJECT
            val descriptors = arrayOf<SerialDescriptor>()
            if ("kotlin.Unit".isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            if (kind == StructureKind.CLASS) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            val builder = ClassSerialDescriptorBuilder("kotlin.Unit")
            SerialDescriptorImpl("kotlin.Unit", kind, builder.elementNames.size, descriptors.toList(), builder)
        }
        else -> throw UnsupportedOperationException("provider $id is left out")
    }
}
