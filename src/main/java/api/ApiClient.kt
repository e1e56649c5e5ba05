/*
 * ApiClient is a singleton that sends JSON API calls with OkHttp to baseUrl plus "/api/v1/", where
 * a dotted path such as "home.feed" becomes "home/feed". Ordinary calls go through
 * requestWithDefaults to executeRequest, which builds the URL and body, attaches the bearer token,
 * and awaits an ApiResponse through awaitResponse. If the response reports an expired token, the
 * call is retried once after tokenRefresher runs. Streams and downloads go instead through
 * sendRequest, a blocking POST on the IO dispatcher that throws on any non-2xx status. The
 * volatile config fields are read on every call, so baseUrl and tokenProvider must be set before
 * the first request.
 */
package api

import ai.zalbemex.meeto.android.data.network.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.catalog.ErrorResult
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object ApiClient {
    /**
     * Content type for every request body, including the POST bodies sent by sendRequest.
     */
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    // region config

    @JvmField
    @Volatile
    var baseUrl: String = ""

    /**
     * Only setClientLanguage uses this here, and it stays null until it is assigned.
     */
    @JvmField
    @Volatile
    var clientInfo: ClientConfig? = null

    /**
     * Called for each request; a null or blank result sends no Authorization header.
     */
    @JvmField
    @Volatile
    var tokenProvider: () -> String? = { null }

    /**
     * While this is null, an expired token is returned as is and is not retried.
     */
    @JvmField
    @Volatile
    var tokenRefresher: (suspend () -> Unit)? = null

    // endregion

    // region clients

    private val httpClient by lazy {
        // Used by executeRequest through enqueue; a call with a timeout derives a client from it
        // with newBuilder, which shares its connection pool.
        OkHttpClient()
    }

    private val plainClient by lazy {
        // Used by sendRequest, which blocks its thread in execute.
        OkHttpClient()
    }

    internal val streamClient by lazy {
        OkHttpClient()
    }

    val downloadClient by lazy {
        OkHttpClient()
    }

    // endregion

    // region public api

    suspend fun getRequest(path: String, authenticated: Boolean = false, params: Map<String, Any?>? = null): ApiResponse =
        requestWithDefaults(path, "GET", null, authenticated, true, query = params)

    /**
     * retryOnUnauthorized set to false skips the refresh-and-retry step, and timeout is in
     * milliseconds.
     */
    suspend fun postRequest(
        path: String,
        params: Map<String, Any?>? = null,
        authenticated: Boolean = false,
        retryOnUnauthorized: Boolean = true,
        headerParams: Map<String, String>? = null,
        timeout: Long? = null,
    ): ApiResponse = requestWithDefaults(path, "POST", params, authenticated, retryOnUnauthorized, headerParams = headerParams, timeout = timeout)

    /**
     * PATCH and DELETE always send the token.
     */
    suspend fun patchRequest(path: String, params: Map<String, Any?>): ApiResponse =
        requestWithDefaults(path, "PATCH", params, true, true)

    suspend fun deleteRequest(path: String): ApiResponse =
        requestWithDefaults(path, "DELETE", null, true, true)

    // A GET with the token when there is one; params go in the query. silent is the callers'
    // flag for calls that show no error of their own, and this client shows none either way.
    suspend fun request(path: String, params: Map<String, Any?>? = null, silent: Boolean = false): ApiResponse =
        requestWithDefaults(path, "GET", null, true, true, query = params)

    /**
     * The params go into a POSTed JSON body, not the URL.
     */
    suspend fun downloadFile(
        url: String,
        params: Map<String, Any?>?,
        requestConfigurer: (Call) -> Unit,
        onContentLength: (Long) -> Unit,
        onBody: (InputStream, Long) -> Unit,
    ) {
        // If the body is null the method returns and neither callback runs; contentLength is -1
        // when the length is unknown.
        sendRequest(url, "application/octet-stream", params, requestConfigurer) { response ->
            val body = response.body ?: return@sendRequest
            val contentLength = body.contentLength()
            onContentLength(contentLength)
            onBody(body.byteStream(), contentLength)
        }
    }

    suspend fun streamEvents(
        path: String,
        params: Map<String, Any?>,
        onEvent: (String) -> Unit,
    ) {
        // forEachLine blocks the IO thread until the server closes the stream, and each line
        // reaches onEvent without its line break.
        sendRequest(path, "text/event-stream", params, {}) { response ->
            response.body?.charStream()?.forEachLine(onEvent)
        }
    }

    // endregion

    // region private — with refresh (retries once after a token refresh)

    suspend fun requestWithDefaults(
        path: String,
        method: String,
        params: Map<String, Any?>?,
        authenticated: Boolean,
        retryOnUnauthorized: Boolean,
        query: Map<String, Any?>? = null,
        headerParams: Map<String, String>? = null,
        timeout: Long? = null,
    ): ApiResponse {
        val result = executeRequest(path, method, params, authenticated, query, headerParams, timeout)

        // A retry happens only when the call is authenticated, retrying is allowed, and the result
        // reports an expired token.
        if (!authenticated || !retryOnUnauthorized || !result.isTokenExpired) return result

        val refresh = tokenRefresher ?: return result
        try {
            refresh()
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine stops instead of getting an error
            // response.
            if (e is CancellationException) throw e
            if (e is ApiException && e.isAuthError) {
                // A refresh rejected as an auth error becomes code 401014, and any other failure
                // becomes networkError.
                return ApiResponse(401014, "refresh_invalid")
            }
            return ApiResponse.networkError
        }

        // The retry passes retryOnUnauthorized as false, so one call refreshes at most once and
        // recurses at most one level.
        return requestWithDefaults(path, method, params, authenticated, false, query, headerParams, timeout)
    }

    // endregion

    // region private — execute

    suspend fun executeRequest(
        path: String,
        method: String,
        params: Map<String, Any?>?,
        authenticated: Boolean,
        query: Map<String, Any?>?,
        headerParams: Map<String, String>?,
        timeout: Long?,
    ): ApiResponse {
        // Dotted paths address nested URL segments
        val url = buildUrl(path.replace('.', '/'), query)

        val builder = Request.Builder()
            .url(url)

        // Caller headers go on first, so an Authorization header among them is replaced when a
        // token is present.
        headerParams?.forEach { (key, value) -> builder.header(key, value) }

        if (authenticated) tokenProvider()?.takeIf { it.isNotBlank() }?.let {
            builder.header("Authorization", "Bearer $it")
        }

        // GET and DELETE send no body and ignore params; every other method string, including
        // unknown ones, is sent as POST.
        when (method) {
            "GET" -> builder.get()
            "DELETE" -> builder.delete()
            "PATCH" -> {
                builder.patch(toJsonString(params).toRequestBody(jsonMediaType))
            }
            else -> {
                builder.post(toJsonString(params).toRequestBody(jsonMediaType))
            }
        }

        return try {
            // A null timeout or one of zero or less uses the shared client; otherwise both the
            // call and read timeouts are set, e.g. 5000 ms each.
            val client = if (timeout != null && timeout > 0) {
                httpClient.newBuilder()
                    .callTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build()
            } else httpClient

            client.newCall(builder.build()).awaitResponse()
        } catch (e: CancellationException) {
            // This catch comes before Throwable so that cancellation propagates.
            throw e
        } catch (e: Throwable) {
            // Transport failures and errors from ApiResponse.from all become networkError;
            // buildUrl runs outside this try, so its exceptions reach the caller.
            ApiResponse.networkError
        }
    }

    // Posts the params as JSON on the IO dispatcher and hands successful responses to onResponse
    private suspend fun sendRequest(
        path: String,
        accept: String,
        params: Map<String, Any?>?,
        requestConfigurer: (Call) -> Unit,
        onResponse: (Response) -> Unit,
    ) {
        // execute blocks, so the whole call runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val url = buildUrl(path.replace('.', '/'), null)

            val builder = Request.Builder()
                .url(url)
            builder.header("Accept", accept)
            // Always a POST, even for downloads and event streams.
            builder.post(toJsonString(params).toRequestBody(jsonMediaType))

            tokenProvider()?.takeIf { it.isNotBlank() }?.let {
                builder.header("Authorization", "Bearer $it")
            }

            val call = plainClient.newCall(builder.build())
            // The configurer gets the Call before it runs, so it can keep the call, for example to
            // cancel it.
            requestConfigurer(call)
            call.execute().use { response ->
                if (!response.isSuccessful) {
                    // The error body is parsed as an ApiResponse and thrown as its exception; use
                    // still closes the response.
                    throw ApiResponse.from(response.body?.string() ?: "").toException()
                }
                // The body is closed when use returns, so onResponse must finish reading before it
                // returns.
                onResponse(response)
            }
        }
    }

    // endregion

    // region url & body building

    private fun buildUrl(path: String, query: Map<String, Any?>?): String {
        val url = buildString {
            // Trailing slashes are trimmed so exactly one slash comes before api/v1.
            val cleanBase = baseUrl.trimEnd('/')
            append(cleanBase)
            append("/api/v1/")
            append(path)
        }

        // With no query the raw string is returned without being parsed.
        if (query.isNullOrEmpty()) return url

        // toHttpUrl throws IllegalArgumentException when baseUrl does not form a valid HTTP URL.
        val builder = url.toHttpUrl().newBuilder()
        query.forEach { (key, value) ->
            val encodedValue = value?.toString()?.takeIf { it.isNotBlank() } ?: return@forEach
            builder.addQueryParameter(key, encodedValue)
        }

        return builder.build().toString()
    }

    private fun toJsonString(params: Map<String, Any?>?): String {
        // A null or empty map is sent as "{}".
        if (params.isNullOrEmpty()) return "{}"

        return toJsonObject(params).toString()
    }

    private fun toJsonObject(params: Map<*, *>): JsonObject {
        // LinkedHashMap keeps the caller's key order in the JSON.
        val map = LinkedHashMap<String, JsonElement>()
        params.forEach { (key, value) ->
            val k = key?.toString() ?: return@forEach
            // Entries with a null key or value are dropped, so objects never contain JSON null.
            val v = value ?: return@forEach
            map[k] = toJsonElement(v)
        }
        return JsonObject(map)
    }

    private fun toJsonElement(value: Any?): JsonElement = when (value) {
        // Only list elements can reach this branch, because toJsonObject drops null values first.
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Int -> JsonPrimitive(value)
        is Long -> JsonPrimitive(value)
        is Double -> JsonPrimitive(value)
        is Map<*, *> -> toJsonObject(value)
        is List<*> -> JsonArray(value.map { toJsonElement(it) })
        else -> JsonPrimitive(value.toString())
    }

    // endregion

    // region callApi (suspend + okhttp)

    suspend fun Call.awaitResponse(): ApiResponse = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cancel() }
        enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // If the coroutine is already cancelled, the response is closed to release its
                // connection.
                if (!cont.isActive) { response.close(); return }
                val body = try {
                    ApiResponse.from(response.body?.string() ?: "")
                } catch (e: Throwable) {
                    // A parse failure is passed to the caller as an exception, which
                    // executeRequest turns into networkError.
                    cont.resumeWithException(e)
                    return
                }
                response.close()
                // Cancellation can happen while the body is being read, so isActive is checked
                // again before resuming.
                if (!cont.isActive) return
                cont.resume(body)
            }
            override fun onFailure(call: Call, e: IOException) {
                // A cancelled call also reports onFailure here; the check stops a second resume.
                if (!cont.isActive) return
                cont.resumeWithException(e)
            }
        })
    }

    // endregion

    // region config

    fun setClientLanguage(languageTag: String) {
        // The app's language tag goes into clientInfo's language. This does nothing when
        // clientInfo is null (before AppInitializer.initialize).
        clientInfo = (clientInfo ?: return).copy(clientLanguage = languageTag)
    }

    // endregion

    // region API 请求封装：请求头签名、首页 feed、流式请求与语音下载。

    fun addRequestHeaders(headers: Request.Builder, config: ClientConfig) {
        val timestamp = System.currentTimeMillis().toString()
        // A 32-character hex id made from a UUID with its dashes removed.
        val requestId = "req_" + UUID.randomUUID().toString().replace("-", "")
        headers.header("X-Client-Platform", "android")
        headers.header("X-Client-Version", config.clientVersion)
        headers.header("X-Device-Id", config.deviceId)
        headers.header("X-Client-Language", config.clientLanguage)
        headers.header("X-Client-Region", config.clientRegion)
        headers.header("X-Client-Build", config.clientBuild)
        headers.header("X-Client-OS", config.clientOs)
        headers.header("X-Device-Model", config.deviceModel)
        headers.header("X-Client-Timezone", config.clientTimezone)
        headers.header("X-Request-Id", requestId)
        headers.header("X-Timestamp", timestamp)

        val signatureSecret = "YOUR_REQUEST_SIGNATURE_SECRET"
        // HMAC-SHA256 over the timestamp string alone, keyed with signatureSecret.
        val signature = Mac.getInstance("HmacSHA256").apply {
            init(SecretKeySpec(signatureSecret.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        }.doFinal(timestamp.toByteArray(Charsets.UTF_8))
        // The 32-byte digest becomes 64 lowercase hex characters, because %02x formats a Byte as
        // unsigned.
        headers.header("X-Signature", signature.joinToString("") { "%02x".format(it) })
    }

    suspend fun fetchHomeFeed(
        page: Int = 1,
        pageSize: Int = 20,
        seed: Int? = null,
        channel: String?,
        genre: String?,
        silent: Boolean = true
    ): Any? {
        // 全部为默认参数时不带 params 请求；翻页或切频道/体裁时携带参数
        val noParams = page <= 1 && pageSize == 20 && seed == null && channel == null && genre == null
        // A page of zero or below with the other defaults also counts as the default request.
        if (noParams) {
            return request(
                "home.feed",
                silent = silent
            )
        }
        // page and page_size are always sent once any parameter differs, so page=1 with channel ""
        // sends page=1&page_size=20.
        val params = buildMap<String, Any> {
            put("page", page)
            put("page_size", pageSize)
            seed?.let { put("seed", it) }
            if (!channel.isNullOrBlank()) put("channel", channel)
            if (!genre.isNullOrBlank()) put("genre", genre)
        }
        return request(
            "home.feed",
            silent = silent,
            params = params
        )
    }

    suspend fun requestStream(
        path: String,
        params: Map<String, Any?>?,
        onResult: (ErrorResult) -> Unit
    ) {
        // finished makes finish run its body only once, whether the trigger is the done event or
        // the end of the stream.
        var finished = false
        val buffer = StringBuilder()
        // 流结束时只收尾一次；未收到任何内容则按 -1 通知，避免页面一直停在发送中
        val finish: () -> Unit = {
            if (!finished) {
                finished = true
                if (buffer.isEmpty()) onResult(ErrorResult(-1))
            }
        }
        try {
            streamEvents(path, params.orEmpty()) { line ->
                // Each SSE line holds one field: "event: done" ends the stream, "data: x" adds x.
                val event = if (line.startsWith("event:")) line.substring(6).trim() else ""
                val data = if (line.startsWith("data:")) line.substring(5).removePrefix(" ") else ""
                if (!finished) {
                    // Lines with neither prefix append an empty string, and lines after done are
                    // ignored.
                    if (event == "done") finish() else buffer.append(data)
                }
            }
            // Handles a stream that ends without a done event; after a done event this does
            // nothing.
            finish()
        } catch (e: ApiException) {
            // sendRequest threw because of a non-2xx status, and its code is passed on.
            onResult(ErrorResult(e.code))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onResult(ErrorResult(-1))
        }
    }

    /**
     * 下载时间线语音；登录已过期（401013）且可刷新 token 时，刷新后重试一次。
     */
    @Throws(ApiException::class)
    suspend fun fetchTimelineVoice(
        storyId: String,
        planned: Int,
        speaker: String,
        callback: (ByteArray) -> Unit,
        cancel: (Throwable) -> Unit,
        rateBps: (Long, Long) -> Unit
    ) {
        // A negative seq is clamped to 0.
        val normalizedSeq = planned.coerceAtLeast(0)
        // Despite its name, downloadFile sends this map as the JSON body.
        val query = hashMapOf<String, Any?>(
            "seq" to normalizedSeq,
            "speaker" to speaker
        )
        try {
            downloadFile("timelines.$storyId.voice", query, {}, {}, voiceBody(callback, cancel, rateBps))
            return
        } catch (e: ApiException) {
            val refresher = tokenRefresher
            // Only code 401013 with a refresher set leads to a retry; anything else is rethrown.
            if (e.code != 401013 || refresher == null) throw e
            // An exception from the refresh propagates to the caller, and no retry happens.
            refresher.invoke()
            // A second failure propagates, so at most one retry is made.
            downloadFile("timelines.$storyId.voice", query, {}, {}, voiceBody(callback, cancel, rateBps))
        }
    }

    // Hands the PCM body on in chunks as they arrive, then rateBps gets the bytes read and the
    // announced length (-1 when unknown). A read that breaks off goes to cancel instead.
    private fun voiceBody(
        callback: (ByteArray) -> Unit,
        cancel: (Throwable) -> Unit,
        rateBps: (Long, Long) -> Unit
    ): (InputStream, Long) -> Unit = { input, length ->
        val buffer = ByteArray(8192)
        var total = 0L
        try {
            while (true) {
                // One buffer is reused across reads, so each chunk is copied before it is handed
                // on.
                val n = input.read(buffer)
                if (n < 0) break
                if (n > 0) callback(buffer.copyOf(n))
                total += n
            }
            // Called only after reading reaches the end, e.g. 48000 bytes read with length -1 when
            // no Content-Length was announced.
            rateBps(total, length)
        } catch (e: IOException) {
            // Only IOException goes to cancel; other exceptions propagate and rateBps is not
            // called.
            cancel(e)
        }
    }

    // endregion
}
