package app.model

import ai.zalbemex.meeto.android.RogueApp
import ai.zalbemex.meeto.android.model.HeroMode
import ai.zalbemex.meeto.android.model.SaveStatus
import api.ApiClient
import app.auth.AuthStep
import app.auth.FieldMode
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.random.Random

/** 按编号提供各处的惰性初始值或默认值。 */
class LazyProvider(@JvmField val id: Int) : () -> Any? {

    /**
     * Any owner maps to id 27, the kotlin.Unit descriptor, and the argument is ignored.
     */
    constructor(owner: tc.o0_2) : this(27)

    /**
     * Each id yields a fixed default, and ids without a branch fall to the else value.
     */
    override fun invoke(): Any? = when (id) {
        0 -> HeroMode.entries
        1 -> SaveStatus.entries
        2 -> {
            // 只读取组合局部量，默认值为 null
            a6.a_2.a
            null
        }
        // Null when there is no app context, no initialized FirebaseApp, or getInstance throws.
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
        4 -> {
            f0.c_2.a
            null
        }
        5 -> f2.c_2(LinkedHashMap())
        6 -> {
            f2.f_2.a
            null
        }
        7 -> {
            val builder = xc.p_2()
            // Wraps provider 11, which throws until ApiClient.configure() has been called.
            builder.c.add(cd.a_2(LazyProvider(11), 2))
            xc.q_2(builder)
        }
        8 -> {
            val builder = ApiClient.httpClient.a()
            builder.x = yc.b_2.b("timeout", 0L)
            builder.a(0L)
            hb.r_2.n0(builder.c, b0.b_2(28))
            xc.q_2(builder)
        }
        9 -> {
            val builder = xc.p_2()
            builder.x = yc.b_2.b("timeout", 0L)
            builder.a(0L)
            builder.z = yc.b_2.b("interval", 0L)
            xc.q_2(builder)
        }
        10 -> {
            val builder = xc.p_2()
            builder.w = yc.b_2.b("timeout", 500L)
            builder.a(500L)
            xc.q_2(builder)
        }
        11 -> ApiClient.config
            ?: throw IllegalStateException("ApiClient.configure() must be called before issuing requests")
        12 -> {
            h2.d_2.a
            null
        }
        13 -> {
            h2.f_2.a
            null
        }
        // Range is 65536..2147483647: nextInt gives 0..2147418111, and adding 65536 reaches
        // exactly Int.MAX_VALUE.
        14 -> Random.nextInt(2147418112) + 65536
        15 -> w1.w_2.v("")
        16 -> w1.w_2.v(AuthStep.START)
        17 -> w1.w_2.v(FieldMode.EMAIL)
        18 -> w1.w_2.v("")
        19 -> w1.w_2.v("")
        20 -> w1.w_2.v(1)
        21 -> w1.w_2.v("")
        22 -> xc.q_2(xc.p_2())
        23 -> null
        // Throws, so a missing provider for this composition local fails loudly.
        24 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
        25 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        26 -> {
            t5.a_2.a
            null
        }
        27 -> {
            val kind = rc.h_2.e
            val descriptors = arrayOf<SerialDescriptor>()
            if ("kotlin.Unit".isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            if (kind == rc.h_2.b) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            val builder = rc.a_2("kotlin.Unit")
            // The element count comes from the empty builder, and no child descriptors are passed.
            rc.f_2("kotlin.Unit", kind, builder.b.size, descriptors.toList(), builder)
        }
        28 -> uc.d0_2.b
        else -> uc.w_2.b
    }
}
