/*
 * Stand-in: a small working replacement of the app's server, for development and tests (see
 * /work/shared/analysis/api.md). Built on okhttp3.mockwebserver; all state is kept in memory and
 * lost when it stops. Every JSON call is answered with the envelope {code, message, request_id,
 * data}; a path "a.b.c" of the app is served at <base>/api/v1/a/b/c.
 */
package stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/** An error answered as an envelope with this [code]; the HTTP status is the code's first 3 digits. */
class ApiError(val code: Int, override val message: String, val data: JsonElement = JsonNull) : RuntimeException(message)

class StubServer {
    val store = Store()
    val realtime = Realtime(this)
    private val routes = ArrayList<Route>()
    private val web = MockWebServer()

    /** Lifetimes and delays; tests may shorten them. */
    var accessTtlMs = 2 * 3600_000L
    var refreshTtlMs = 30 * 86_400_000L
    var otpResendMs = 60_000L
    var openingDelayMs = 1_500L
    var imageDelayMs = 2_000L

    val baseUrl: String get() = "http://127.0.0.1:${web.port}"

    init {
        accountRoutes()
        worldRoutes()
        timelineRoutes()
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                web.takeRequest(0, TimeUnit.MILLISECONDS) // MockWebServer keeps every request; drop them
                return handle(request)
            }
        }
    }

    fun start(port: Int = 0) = web.start(InetAddress.getByName("127.0.0.1"), port)

    fun close() {
        realtime.close()
        web.shutdown()
    }

    fun on(method: String, pattern: String, handler: Call.() -> Any?) {
        routes += Route(method, pattern.split('/'), handler)
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val segments = url.pathSegments.filter { it.isNotEmpty() }
        if (segments == listOf("health")) return MockResponse().setBody("ok")
        if (segments.firstOrNull() == "media") return media(this, segments.drop(1))
        if (segments == listOf("api", "v1", "realtime", "ws")) return realtime.upgrade(request)
        val requestId = request.getHeader("X-Request-Id") ?: newId("req_", 32)
        if (segments.size < 2 || segments[0] != "api" || segments[1] != "v1") return envelope(ApiError(404000, "not_found"), requestId)
        val path = segments.drop(2)
        val method = request.method ?: "GET"
        return try {
            var found: Pair<Route, Map<String, String>>? = null
            for (route in routes) {
                if (route.method != method) continue
                val params = route.match(path) ?: continue
                found = route to params
                break
            }
            val (route, params) = found ?: throw ApiError(404000, "not_found")
            val call = Call(this, request, params)
            val result = synchronized(store) { route.handler(call) }
            if (result is MockResponse) result else envelope(result, requestId)
        } catch (e: ApiError) {
            envelope(e, requestId)
        } catch (e: Exception) {
            envelope(ApiError(500000, "internal_error: ${e.message}"), requestId)
        }
    }

    private fun envelope(data: Any?, requestId: String): MockResponse {
        val error = data as? ApiError
        val body = obj(
            "code" to (error?.code ?: 0),
            "message" to (error?.message ?: "ok"),
            "request_id" to requestId,
            "data" to (error?.data ?: data),
        )
        val status = error?.code?.let { (it / 1000).takeIf { s -> s in 400..599 } ?: 400 } ?: 200
        return MockResponse().setResponseCode(status)
            .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString())
    }
}

class Route(val method: String, private val parts: List<String>, val handler: Call.() -> Any?) {
    fun match(path: List<String>): Map<String, String>? {
        if (path.size != parts.size) return null
        val params = HashMap<String, String>()
        for (i in parts.indices) {
            val p = parts[i]
            if (p.startsWith("{")) params[p.trim('{', '}')] = path[i] else if (p != path[i]) return null
        }
        return params
    }
}

/** One request as a handler sees it: path params, query, JSON body, the signed-in user. */
class Call(val server: StubServer, val request: RecordedRequest, private val params: Map<String, String>) {
    val store get() = server.store
    val now = System.currentTimeMillis()
    val body: JsonObject by lazy {
        val text = request.body.clone().readUtf8()
        if (text.isBlank()) JsonObject(emptyMap()) else runCatching { Json.parseToJsonElement(text).jsonObject }.getOrElse {
            throw ApiError(400000, "invalid_json")
        }
    }
    /** The address the client used, so the URLs handed out work from where it stands. */
    val origin: String get() = "http://" + (request.getHeader("Host") ?: server.baseUrl.removePrefix("http://"))

    fun param(name: String) = params.getValue(name)
    fun query(name: String): String? = request.requestUrl?.queryParameter(name)?.ifBlank { null }
    fun queryInt(name: String, default: Int) = query(name)?.toIntOrNull() ?: default
    fun str(key: String): String? = (body[key] as? JsonPrimitive)?.contentOrNull
    fun int(key: String): Int? = (body[key] as? JsonPrimitive)?.intOrNull
    fun bool(key: String): Boolean? = (body[key] as? JsonPrimitive)?.booleanOrNull
    fun strings(key: String): List<String> = (body[key] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList()

    /** The user of a valid `Authorization: Bearer` token, or null when none was sent. */
    val optUser: User? by lazy {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()?.ifBlank { null }
            ?: return@lazy null
        val session = store.sessions[token] ?: throw ApiError(401014, "no_session")
        if (now >= session.accessExpiresAt) throw ApiError(401013, "access_token_expired")
        store.users[session.userId] ?: throw ApiError(401014, "no_session")
    }
    val user: User get() = optUser ?: throw ApiError(401014, "no_session")
}

/** Kotlin values to JSON: null, strings, numbers, booleans, maps, lists and JSON as it is. */
fun json(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to json(it.value) })
    is Iterable<*> -> JsonArray(v.map { json(it) })
    else -> JsonPrimitive(v.toString())
}

fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(linkedMapOf(*pairs).mapValues { json(it.value) })

/** One page of [items] (page 1-based) in the shape the app reads. */
fun <T> page(items: List<T>, page: Int, size: Int, vararg extra: Pair<String, Any?>, map: (T) -> Any?): JsonObject {
    val p = page.coerceAtLeast(1)
    val s = size.coerceIn(1, 100)
    val slice = items.drop((p - 1) * s).take(s)
    return obj("items" to slice.map(map), "page" to p, "page_size" to s, "total" to items.size,
        "has_more" to (p * s < items.size), *extra)
}

fun main(args: Array<String>) {
    val server = StubServer()
    server.start(args.firstOrNull()?.toIntOrNull() ?: 8080)
    println(server.baseUrl)
    Thread.currentThread().join()
}
