/*
 * Turns an integer kind into one of several unrelated behaviours behind a single one-argument
 * function type: opening the realtime websocket, building gradient backgrounds for CacheDrawScope,
 * deriving string keys from model items, and restoring Compose text and geometry values from saved
 * list forms. Every call branches on the kind fixed at construction, and most branches cast the
 * argument to the type they expect before using it. The drawing branches only build brushes and
 * pass a DrawBehindAction, BlockInvoker or DispatchingFunction to onDrawBehind. The restore
 * branches read lists by position, so entry order is part of their contract.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import ai.zalbemex.meeto.android.model.World
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.SpanStyleSaver
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextLinkStylesSaver
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import api.ApiClient
import app.backhandler.DispatchingFunction
import app.compose.wrap.DrawBehindAction
import app.model.ChannelType
import app.model.DiscoverOption
import app.model.MineWorld
import app.model.SaveItem
import app.nav.BlockInvoker
import app.ui.theme.ColorPalette
import coil.compose.AsyncImagePainter
import java.util.ArrayList
import okhttp3.Request
import okhttp3.WebSocketListener

/**
 * One function object whose behaviour is picked by kind; kinds 0 to 28 have their own branch and
 * every other value falls to the last one. Each branch casts its argument, so passing the wrong
 * type throws ClassCastException.
 * Left out: kind 10 (the discover grid's items: DiscoverGridItems, held by no file, and unidentified
 * item and content-type lambdas over the staggered grid's internal interval list); kind 18 (the
 * AnnotatedString restorer reads the private AnnotationRangeListSaver).
 */
class LambdaDispatcher(val kind: Int) : (Any?) -> Any? {
    /**
     * The unchecked casts are the ones to List<Any?>. A list with the wrong element types is not
     * caught there and fails later, at the per-element casts or the !! checks.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            // Returns the OkHttp WebSocket. All socket events go to the given listener, and the
            // connection uses the shared streaming client from ApiClient.
            val listener = it as WebSocketListener
            val client = ApiClient.streamClient
            val request = Request.Builder()
            request.url(
                run {
                    // The realtime socket uses the API base URL with a websocket scheme.
                    val base = ApiClient.baseUrl.trimEnd('/')
                    // A trailing slash is trimmed first so the path is not doubled. An https base
                    // becomes wss, an http base becomes ws, and any other scheme is kept
                    // unchanged.
                    when {
                        base.startsWith("https://") -> "wss://" + base.substring("https://".length)
                        base.startsWith("http://") -> "ws://" + base.substring("http://".length)
                        else -> base
                    } + "/api/v1/realtime/ws"
                },
            )
            // Header building needs client info, so an unconfigured ApiClient throws here before
            // any socket is opened.
            val clientInfo = ApiClient.clientInfo
                ?: throw IllegalStateException("ApiClient.configure() must be called before issuing requests")
            ApiClient.addRequestHeaders(request, clientInfo)
            // Authorization is added only when the provider returns a non-blank token; a null or
            // blank token leaves the request without it.
            ApiClient.tokenProvider()?.takeIf { token -> token.isNotBlank() }?.let { token ->
                request.header("Authorization", "Bearer $token")
            }
            val newWebSocket = request.build()
            // OkHttp starts connecting asynchronously and returns at once; success or failure is
            // reported to the listener.
            val webSocket = client.newWebSocket(newWebSocket, listener)
            webSocket
        }

        1 -> {
            val scope = it as CacheDrawScope
            val base = ColorPalette.DarkPrimaryGlow
            // The glow fades from 0.92 alpha at the centre through 0.55 at 60% of the radius to
            // clear at the edge.
            val stops = arrayOf(
                Pair(0.0f, base.copy(alpha = 0.92f)),
                Pair(0.6f, base.copy(alpha = 0.55f)),
                Pair(1.0f, base.copy(alpha = 0.0f)),
            )
            // With no center or radius given, Compose centres the gradient in the drawn area and
            // uses half the smaller dimension as the radius.
            val brush = Brush.radialGradient(*stops)
            // CacheDrawScope keeps this brush across redraws and rebuilds it only when the size or
            // state read here changes.
            scope.onDrawBehind(DrawBehindAction(brush, 0) as (DrawScope) -> Unit)
        }

        2 -> {
            val scope = it as CacheDrawScope
            // Size packs width into the high 32 bits and height into the low 32 bits as float bit
            // patterns.
            val width = Float.fromBits((scope.size.packedValue shr 32).toInt())
            val height = Float.fromBits((scope.size.packedValue and 0xffffffffL).toInt())
            // Offsets are packed as two float bit patterns (x high, y low) in one Long.
            val background = Brush.linearGradient(
                *arrayOf(
                    Pair(0.0f, ColorPalette.DarkBackground),
                    Pair(1.0f, ColorPalette.DarkPrimary),
                ),
                start = Offset((0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)),
                end = Offset((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)),
            )
            // Both radial layers use a radius of 62% of the width and ignore height; 500 px wide
            // gives 310 px.
            val radius = width * 0.62f
            // The glow is centred 78% across and 20% down, toward the top right.
            val glow = Brush.radialGradient(
                *arrayOf(
                    Pair(0.0f, ColorPalette.DarkSurface),
                    Pair(1.0f, Color.Transparent),
                ),
                center = Offset(((0.78f * width).toRawBits().toLong() shl 32) or ((0.2f * height).toRawBits().toLong() and 0xffffffffL)),
                radius = radius,
            )
            // The highlight is centred 18% across and 86% down, toward the bottom left.
            val highlight = Brush.radialGradient(
                *arrayOf(
                    Pair(0.0f, ColorPalette.DarkAccent.copy(alpha = 0.5f)),
                    Pair(1.0f, Color.Transparent),
                ),
                center = Offset(((width * 0.18f).toRawBits().toLong() shl 32) or ((height * 0.86f).toRawBits().toLong() and 0xffffffffL)),
                radius = radius,
            )
            // The three brushes are passed in the order background, glow, highlight.
            scope.onDrawBehind(BlockInvoker(background, glow, highlight, 3) as (DrawScope) -> Unit)
        }

        3 -> {
            val scope = it as CacheDrawScope
            val width = Float.fromBits((scope.size.packedValue shr 32).toInt())
            val height = Float.fromBits((scope.size.packedValue and 0xffffffffL).toInt())
            val linear = Brush.linearGradient(
                *arrayOf(
                    Pair(0.0f, ColorPalette.DarkInkMute),
                    Pair(1.0f, ColorPalette.DarkInk),
                ),
                start = Offset((0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)),
                end = Offset((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)),
            )
            // The accent fades out at 62% of a radius that is itself 62% of the larger side. For
            // 400 by 600, the radius is 372 and the colour is fully transparent beyond about 231
            // px from the centre.
            val radial = Brush.radialGradient(
                *arrayOf(
                    Pair(0.0f, ColorPalette.DarkAccent.copy(alpha = 0.4f)),
                    Pair(0.62f, Color.Transparent),
                ),
                center = Offset(((0.5f * width).toRawBits().toLong() shl 32) or ((0.34f * height).toRawBits().toLong() and 0xffffffffL)),
                radius = Math.max(width, height) * 0.62f,
            )
            scope.onDrawBehind(DispatchingFunction(linear, 3, radial) as (DrawScope) -> Unit)
        }

        4 -> {
            val scope = it as CacheDrawScope
            val width = Float.fromBits((scope.size.packedValue shr 32).toInt())
            val height = Float.fromBits((scope.size.packedValue and 0xffffffffL).toInt())
            // The glow is centred 40% across and 30% down. Its radius is 90% of the larger side,
            // so it spills past the shorter edges; for 400 by 600, the radius is 540.
            val radial = Brush.radialGradient(
                *arrayOf(
                    Pair(0.0f, ColorPalette.DarkAccent.copy(alpha = 0.7f)),
                    Pair(1.0f, ColorPalette.DarkGlowEdge),
                ),
                center = Offset(((0.4f * width).toRawBits().toLong() shl 32) or ((0.3f * height).toRawBits().toLong() and 0xffffffffL)),
                radius = Math.max(width, height) * 0.9f,
            )
            scope.onDrawBehind(DrawBehindAction(radial, 6) as (DrawScope) -> Unit)
        }

        5 -> {
            it as Placeable.PlacementScope
            Unit
        }

        6 -> {
            // Returns the painter state itself, with only a type check.
            it as AsyncImagePainter.State
        }

        7 -> {
            val option = it as DiscoverOption
            // Any blank id, whether empty or whitespace only, becomes "_all", so all blank options
            // share that one key.
            option.id.takeIf { item -> !item.isBlank() } ?: "_all"
        }

        8 -> {
            val world = it as World
            val timelineId = world.worldId
            // When worldId is blank, the key falls back to world.id converted to a string.
            timelineId.takeIf { item -> !item.isBlank() } ?: world.id.toString()
        }

        9 -> {
            val type = it as ChannelType
            type.name
        }

        11 -> {
            val option = it as DiscoverOption
            // Unlike kind 7, a blank id is returned as is.
            option.id
        }

        12 -> {
            val scope = it as CacheDrawScope
            val base = ColorPalette.DarkPrimaryGlow
            // Opacity rises from 0.3 at the centre to 0.98 at the edge, the reverse of kind 1's
            // fade.
            val stops = arrayOf(
                Pair(0.0f, base.copy(alpha = 0.3f)),
                Pair(0.32f, base.copy(alpha = 0.5f)),
                Pair(0.64f, base.copy(alpha = 0.85f)),
                Pair(1.0f, base.copy(alpha = 0.98f)),
            )
            val brush = Brush.radialGradient(*stops)
            scope.onDrawBehind(DrawBehindAction(brush, 1) as (DrawScope) -> Unit)
        }

        13 -> {
            val item = it as SaveItem
            val timelineId = item.timelineId
            // When the timeline id is blank, the world title is used instead, so two such items
            // with the same title yield the same key.
            timelineId.takeIf { id -> !id.isBlank() } ?: item.worldTitle
        }

        14 -> {
            val mine = it as MineWorld
            // Returns worldId unchanged, with no blank check.
            mine.worldId
        }

        15 -> {
            val annotation = it as AnnotatedString.Annotation
            // True for every annotation except a ParagraphStyle.
            annotation !is ParagraphStyle
        }

        16 -> {
            // Rendered as a half-open range, so start=2 and end=5 give "[2, 5)".
            val entry = it as AnnotatedString.Range<*>
            "[${entry.start}, ${entry.end})"
        }

        // In the saved lists below, false stands for an absent value.
        17 -> {
            // The list needs at least four entries, or indexing throws. Entry i feeds the i-th
            // TextLinkStyles parameter: style, focused, hovered, pressed.
            val sequence = it as List<Any?>
            val restore = SpanStyleSaver::restore
            val first = sequence[0]
            val firstStyle = if (first == false || first == null) null else restore(first) as SpanStyle?
            val second = sequence[1]
            val secondStyle = if (second == false || second == null) null else restore(second) as SpanStyle?
            val third = sequence[2]
            val thirdStyle = if (third == false || third == null) null else restore(third) as SpanStyle?
            val fourth = sequence[3]
            val fourthStyle = if (fourth == false || fourth == null) null else restore(fourth) as SpanStyle?
            TextLinkStyles(firstStyle, secondStyle, thirdStyle, fourthStyle)
        }

        19 -> {
            val x = it as Int
            // The int is the decoration bit mask: 1 is underline, 2 is line-through and 3 combines
            // both.
            TextDecoration(x)
        }

        20 -> {
            val sequence = it as List<Any?>
            // Entry 0 is the horizontal scale and entry 1 the horizontal skew. Both are read as
            // Number, so saved ints or doubles are accepted and converted to float.
            val x = (sequence[0] as Number).toFloat()
            TextGeometricTransform(x, (sequence[1] as Number).toFloat())
        }

        21 -> {
            val sequence = it as List<Any?>
            val restore = TextUnit.Saver
            val first = sequence[0]
            // TextUnit.Saver restores the first-line indent and then the rest-line indent. A null
            // entry throws NullPointerException at the !!.
            val firstUnit = (if (first != null) restore.restore(first) as TextUnit? else null)!!
            val firstValue = firstUnit
            val second = sequence[1]
            val secondUnit = (if (second != null) restore.restore(second) as TextUnit? else null)!!
            TextIndent(firstValue, secondUnit)
        }

        22 -> {
            val value = it as Int
            // FontWeight rejects values outside 1 to 1000; 400 is normal and 700 is bold.
            FontWeight(value)
        }

        23 -> {
            val x = it as Float
            // The float is a multiplier of the font's height; 0.5 is superscript and -0.5 is
            // subscript.
            BaselineShift(x)
        }

        24 -> {
            val sequence = it as List<Any?>
            // Both entries must be non-null Ints. TextRange rejects negative values but allows
            // start greater than end, which marks a reversed selection.
            val first = (sequence[0] as Int?)!!
            val second = (sequence[1] as Int?)!!
            TextRange(first, second)
        }

        25 -> {
            val sequence = it as List<Any?>
            val savedColor = sequence[0]
            // Here false restores Color.Unspecified, and only null is rejected by the !!.
            val color = (
                if (savedColor != null) {
                    if (savedColor == false) {
                        Color.Unspecified
                    } else {
                        // The int is the packed ARGB colour, so 0xFF000000 restores opaque black.
                        Color(savedColor as Int)
                    }
                } else {
                    null
                }
                )!!
            val colorValue = color
            val savedOffset = sequence[1]
            val offsetSaver = Offset.Saver
            // A null offset entry throws; other values are decoded by Offset.Saver.
            val offset = (if (savedOffset != null) offsetSaver.restore(savedOffset) as Offset? else null)!!
            val offsetValue = offset
            // The blur radius must be saved as a Float; a Double fails the cast.
            val blurRadius = (sequence[2] as Float?)!!
            Shadow(colorValue, offsetValue, blurRadius)
        }

        26 -> {
            // A bare false stands for TextUnit.Unspecified. Anything else must be a list of value and type.
            if (it == false) {
                TextUnit.Unspecified
            } else {
                val sequence = it as List<Any?>
                // The value must be a Float and the type a TextUnitType, and neither may be null.
                val value = (sequence[0] as Float?)!!
                val type = (sequence[1] as TextUnitType?)!!
                TextUnit(value, type)
            }
        }

        27 -> {
            val sequence = it as List<Any?>
            // The url must be present. Its styles entry may be false or null, which gives a link
            // with no styles.
            val url = (sequence[0] as String?)!!
            val saved = sequence[1]
            val saver = TextLinkStylesSaver
            val styles = if (saved != false && saved != null) saver.restore(saved) as TextLinkStyles? else null
            LinkAnnotation.Url(url, styles)
        }

        28 -> {
            if (it == false) {
                Offset(9205357640488583168L)
            } else {
                val sequence = it as List<Any?>
                // Both coordinates must be non-null Floats, or the cast or the !! throws.
                val x = (sequence[0] as Float?)!!
                val y = (sequence[1] as Float?)!!
                Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
            }
        }

        else -> {
            // Rebuilds a LocaleList from saved entries in order; an empty list gives an empty
            // LocaleList.
            val elements = it as List<Any?>
            val size = elements.size
            // Sized to the entry count so adding the locales never needs to grow the list.
            val locales = ArrayList<Locale>(size)
            for (index in 0 until elements.size) {
                val element = elements[index]
                val saver = Locale.Saver
                val locale = if (element == false || element == null) {
                    null
                } else {
                    saver.restore(element) as Locale?
                }
                // A false or null entry becomes null here, and the !! then fails the whole list
                // rather than skipping that entry.
                locales.add(locale!!)
            }
            LocaleList(locales)
        }
    }
}
