package app.dispatch

import ai.zalbemex.meeto.android.model.World
import api.ApiClient
import api.ClientHeaders
import app.backdrop.BackdropLayers
import app.discover.DiscoverGridItems
import app.fill.BrushFill
import app.glow.GlowFill
import app.model.ChannelType
import app.model.DiscoverOption
import app.model.MineWorld
import app.model.SaveItem
import app.overlay.BrushOverlay
import app.ui.theme.ColorPalette
import java.util.ArrayList
import okhttp3.Request

/**
 * One function object whose behaviour is picked by kind; kinds 0 to 28 have their own branch and
 * every other value falls to the last one. Each branch casts its argument, so passing the wrong
 * type throws ClassCastException.
 */
class LambdaDispatcher(val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            val listener = it as RealtimeListener
            val tokenRefresher = ApiClient.tokenRefresher.value
            val request = Request.Builder()
            request.url(
                run {
                    // The realtime socket uses the API base URL with a websocket scheme.
                    val base = ApiClient.baseUrl.trimEnd('/')
                    when {
                        base.startsWith("https://") -> "wss://" + base.substring("https://".length)
                        base.startsWith("http://") -> "ws://" + base.substring("http://".length)
                        else -> base
                    } + "/api/v1/realtime/ws"
                },
            )
            // This check runs before any header is added, so an unconfigured client fails without
            // building a request.
            val clientInfo = ApiClient.clientInfo
                ?: throw IllegalStateException("ApiClient.configure() must be called before issuing requests")
            ClientHeaders.addRequestHeaders(request, clientInfo)
            // A null or blank token adds no Authorization header, and the socket is still opened.
            ApiClient.tokenProvider()?.takeIf { token -> token.isNotBlank() }?.let { token ->
                request.header("Authorization", "Bearer $token")
            }
            val newWebSocket = request.build()
            val webSocket = tokenRefresher.newWebSocket(newWebSocket, listener)
            webSocket
        }

        1 -> {
            val scope = it as m2.d_2
            val base = ColorPalette.DarkPrimaryGlow
            val stops = arrayOf(
                Pair(0.0f, p2.p_2(p2.p_2.c(0.92f, base))),
                Pair(0.6f, p2.p_2(p2.p_2.c(0.55f, base))),
                Pair(1.0f, p2.p_2(p2.p_2.c(0.0f, base))),
            )
            val brush = j5.b_2.y(stops)
            scope.b(BrushFill(brush, 0))
        }

        2 -> {
            val scope = it as m2.d_2
            // The size packs width in the high 32 bits and height in the low 32, each as raw float
            // bits.
            val width = Float.fromBits((scope.t.i() shr 32).toInt())
            val height = Float.fromBits((scope.t.i() and 0xffffffffL).toInt())
            // Offsets are packed as two float bit patterns (x high, y low) in one Long.
            val background = j5.b_2.t(
                arrayOf(
                    Pair(0.0f, p2.p_2(ColorPalette.DarkBackground)),
                    Pair(1.0f, p2.p_2(ColorPalette.DarkPrimary)),
                ),
                (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL),
                (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
            )
            // Both radial layers share a radius based on width only, unlike kinds 3 and 4, which
            // use the larger side.
            val radius = width * 0.62f
            val glow = j5.b_2.w(
                arrayOf(
                    Pair(0.0f, p2.p_2(ColorPalette.DarkSurface)),
                    Pair(1.0f, p2.p_2(p2.p_2.f)),
                ),
                ((0.78f * width).toRawBits().toLong() shl 32) or ((0.2f * height).toRawBits().toLong() and 0xffffffffL),
                radius,
            )
            val highlight = j5.b_2.w(
                arrayOf(
                    Pair(0.0f, p2.p_2(p2.p_2.c(0.5f, ColorPalette.DarkAccent))),
                    Pair(1.0f, p2.p_2(p2.p_2.f)),
                ),
                ((width * 0.18f).toRawBits().toLong() shl 32) or ((height * 0.86f).toRawBits().toLong() and 0xffffffffL),
                radius,
            )
            scope.b(BackdropLayers(background, glow, highlight, 3))
        }

        3 -> {
            val scope = it as m2.d_2
            val width = Float.fromBits((scope.t.i() shr 32).toInt())
            val height = Float.fromBits((scope.t.i() and 0xffffffffL).toInt())
            val linear = j5.b_2.t(
                arrayOf(
                    Pair(0.0f, p2.p_2(ColorPalette.DarkInkMute)),
                    Pair(1.0f, p2.p_2(ColorPalette.DarkInk)),
                ),
                (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL),
                (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
            )
            val radial = j5.b_2.w(
                arrayOf(
                    Pair(0.0f, p2.p_2(p2.p_2.c(0.4f, ColorPalette.DarkAccent))),
                    Pair(0.62f, p2.p_2(p2.p_2.f)),
                ),
                ((0.5f * width).toRawBits().toLong() shl 32) or ((0.34f * height).toRawBits().toLong() and 0xffffffffL),
                Math.max(width, height) * 0.62f,
            )
            scope.b(BrushOverlay(linear, 3, radial))
        }

        4 -> {
            val scope = it as m2.d_2
            val width = Float.fromBits((scope.t.i() shr 32).toInt())
            val height = Float.fromBits((scope.t.i() and 0xffffffffL).toInt())
            val radial = j5.b_2.w(
                arrayOf(
                    Pair(0.0f, p2.p_2(p2.p_2.c(0.7f, ColorPalette.DarkAccent))),
                    Pair(1.0f, p2.p_2(ColorPalette.DarkGlowEdge)),
                ),
                ((0.4f * width).toRawBits().toLong() shl 32) or ((0.3f * height).toRawBits().toLong() and 0xffffffffL),
                Math.max(width, height) * 0.9f,
            )
            scope.b(GlowFill(radial, 6))
        }

        5 -> {
            // Only the type is checked; the result is always Unit.
            it as e3.x0_2
            Unit
        }

        6 -> {
            // Returns the argument itself once the cast succeeds.
            it as l7.i_2
        }

        7 -> {
            val option = it as DiscoverOption
            // Every option with a blank id shares the key "_all".
            option.id.takeIf { item -> !item.isBlank() } ?: "_all"
        }

        8 -> {
            val world = it as World
            val timelineId = world.getWorldId()
            // A blank world id falls back to the numeric id as text.
            timelineId.takeIf { item -> !item.isBlank() } ?: world.getId().toString()
        }

        9 -> {
            val type = it as ChannelType
            type.name
        }

        10 -> {
            val scope = it as g1.d_2
            g1.d_2.Z(scope, DiscoverGridItems.firstItem)
            g1.d_2.Z(scope, DiscoverGridItems.secondItem)
            // Eight entries, 0 through 7, so size is always 8.
            val list = ArrayList<Int>(8)
            for (index in 0 until 8) {
                list.add(index)
            }
            val size = list.size
            val contentType = e3.b1_2(5, list)
            val itemContent = j2.m_2(list, 1)
            val content = e2.f_2(284833944, itemContent, true)
            scope.a.b(size, g1.c_2(null, contentType, null, content))
            Unit
        }

        11 -> {
            val option = it as DiscoverOption
            option.id
        }

        12 -> {
            val scope = it as m2.d_2
            val base = ColorPalette.DarkPrimaryGlow
            val stops = arrayOf(
                Pair(0.0f, p2.p_2(p2.p_2.c(0.3f, base))),
                Pair(0.32f, p2.p_2(p2.p_2.c(0.5f, base))),
                Pair(0.64f, p2.p_2(p2.p_2.c(0.85f, base))),
                Pair(1.0f, p2.p_2(p2.p_2.c(0.98f, base))),
            )
            val brush = j5.b_2.y(stops)
            scope.b(BrushFill(brush, 1))
        }

        13 -> {
            val item = it as SaveItem
            val timelineId = item.timelineId
            // A blank timeline id falls back to the world title, so two untitled items can share a
            // key.
            timelineId.takeIf { id -> !id.isBlank() } ?: item.worldTitle
        }

        14 -> {
            val mine = it as MineWorld
            mine.worldId
        }

        15 -> {
            val annotation = it as r3.b_2
            // True for every annotation except an r3.u_2.
            annotation !is r3.u_2
        }

        16 -> {
            // Rendered as a half-open range, so b=2 and c=5 give "[2, 5)".
            val entry = it as r3.r_2
            "[${entry.b}, ${entry.c})"
        }

        // In the saved lists below, false stands for an absent value.
        17 -> {
            // The list needs at least four entries. An entry that is false or null gives a null
            // style; any other entry goes through the restorer.
            val sequence = it as List<Any?>
            val restore = r3.e0_2.h.v as (Any?) -> Any?
            val first = sequence[0]
            val firstStyle = if (first == false || first == null) null else restore(first) as r3.g0_2?
            val second = sequence[1]
            val secondStyle = if (second == false || second == null) null else restore(second) as r3.g0_2?
            val third = sequence[2]
            val thirdStyle = if (third == false || third == null) null else restore(third) as r3.g0_2?
            val fourth = sequence[3]
            val fourthStyle = if (fourth == false || fourth == null) null else restore(fourth) as r3.g0_2?
            r3.m0_2(firstStyle, secondStyle, thirdStyle, fourthStyle)
        }

        18 -> {
            val sequence = it as List<Any?>
            val saved = sequence[1]
            val saver = r3.e0_2.a
            // Element 0 is the text and must not be null, or the !! throws. Element 1 is optional.
            val restored = if (saved == false || saved == null) null else (saver.v as (Any?) -> Any?)(saved) as List<*>?
            val text = sequence[0] as String?
            r3.g_2(restored, text!!)
        }

        19 -> {
            val x = it as Int
            c4.l_2(x)
        }

        20 -> {
            val sequence = it as List<Any?>
            val x = (sequence[0] as Number).toFloat()
            c4.p_2(x, (sequence[1] as Number).toFloat())
        }

        21 -> {
            val sequence = it as List<Any?>
            val restore = r3.e0_2.q.u
            val first = sequence[0]
            // Both saved units are required; a null entry throws NullPointerException.
            val firstUnit = (if (first != null) restore.invoke(first) as d4.o_2? else null)!!
            val firstValue = firstUnit.a
            val second = sequence[1]
            val secondUnit = (if (second != null) restore.invoke(second) as d4.o_2? else null)!!
            c4.q_2(firstValue, secondUnit.a)
        }

        22 -> {
            val value = it as Int
            v3.k_2(value)
        }

        23 -> {
            val x = it as Float
            c4.a_2(x)
        }

        24 -> {
            val sequence = it as List<Any?>
            // Both ints are required; a null entry throws.
            val first = (sequence[0] as Int?)!!
            val second = (sequence[1] as Int?)!!
            r3.n0_2(r3.f0_2.b(first, second))
        }

        25 -> {
            val sequence = it as List<Any?>
            val savedColor = sequence[0]
            // Here false restores p2.p_2.g, and only null is rejected by the !!.
            val color = (
                if (savedColor != null) {
                    if (savedColor == false) {
                        p2.p_2(p2.p_2.g)
                    } else {
                        p2.p_2(p2.m_2.c(savedColor as Int))
                    }
                } else {
                    null
                }
                )!!
            val colorValue = color.a
            val savedOffset = sequence[1]
            val offsetSaver = r3.e0_2.r
            val offset = (if (savedOffset != null) offsetSaver.u.invoke(savedOffset) as o2.b_2? else null)!!
            val offsetValue = offset.a
            // The blur radius must be a stored Float, not absent.
            val blurRadius = (sequence[2] as Float?)!!
            p2.i0_2(blurRadius, colorValue, offsetValue)
        }

        26 -> {
            // A bare false stands for d4.o_2.c. Anything else must be a list of value and type.
            if (it == false) {
                d4.o_2(d4.o_2.c)
            } else {
                val sequence = it as List<Any?>
                val value = (sequence[0] as Float?)!!
                val type = (sequence[1] as d4.p_2?)!!
                d4.o_2(fd.d_2.T(value, type.a))
            }
        }

        27 -> {
            val sequence = it as List<Any?>
            val url = (sequence[0] as String?)!!
            val saved = sequence[1]
            val saver = r3.e0_2.i
            val styles = if (saved != false && saved != null) (saver.v as (Any?) -> Any?)(saved) as r3.m0_2? else null
            r3.l_2(url, styles)
        }

        28 -> {
            if (it == false) {
                // A bare false restores this fixed packed value rather than a list.
                o2.b_2(9205357640488583168L)
            } else {
                val sequence = it as List<Any?>
                val x = (sequence[0] as Float?)!!
                val y = (sequence[1] as Float?)!!
                // Packed as x in the high 32 bits and y in the low 32. For example, x=1f and y=0f
                // give 0x3F80000000000000.
                o2.b_2((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
            }
        }

        else -> {
            val elements = it as List<Any?>
            val size = elements.size
            val locales = ArrayList<y3.a_2>(size)
            for (index in 0 until elements.size) {
                val element = elements[index]
                val saver = r3.e0_2.t
                val locale = if (element == false || element == null) {
                    null
                } else {
                    (saver.v as (Any?) -> Any?)(element) as y3.a_2?
                }
                // Any element that is false or null throws here, so the saved list must hold only
                // present locales.
                locales.add(locale!!)
            }
            y3.b_2(locales)
        }
    }
}
