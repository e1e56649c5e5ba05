package api

import okhttp3.Request
import app.catalog.ErrorResult
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * API 请求封装：请求头签名、首页 feed、流式请求与语音下载。
 */
object ApiClient2 {

    fun addRequestHeaders(headers: Request.Builder, config: ClientConfig) {
        val timestamp = System.currentTimeMillis().toString()
        // "req_" followed by the 32 hex characters of a random UUID with its dashes removed.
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
        // The HMAC-SHA256 covers only the timestamp string, the same value sent in X-Timestamp.
        // Its 32 bytes become 64 lowercase hex characters.
        val signature = Mac.getInstance("HmacSHA256").apply {
            init(SecretKeySpec(signatureSecret.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        }.doFinal(timestamp.toByteArray(Charsets.UTF_8))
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
        // Page 0 or a negative page with the other defaults also counts as the default request.
        if (noParams) {
            return ApiClient.request(
                "home.feed",
                silent = silent
            )
        }
        // A blank channel or genre is left out, just like null.
        val params = buildMap<String, Any> {
            put("page", page)
            put("page_size", pageSize)
            seed?.let { put("seed", it) }
            if (!channel.isNullOrBlank()) put("channel", channel)
            if (!genre.isNullOrBlank()) put("genre", genre)
        }
        return ApiClient.request(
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
            ApiClient.streamEvents(path, params.orEmpty()) { line ->
                // Each SSE line holds one field: "event: done" ends the stream, "data: x" adds x.
                val event = if (line.startsWith("event:")) line.substring(6).trim() else ""
                val data = if (line.startsWith("data:")) line.substring(5).removePrefix(" ") else ""
                if (!finished) {
                    // Data arriving after "done" is dropped.
                    if (event == "done") finish() else buffer.append(data)
                }
            }
            // This also settles the result when the stream ends without a "done" event.
            finish()
        } catch (e: ApiException) {
            // An ApiException passes on its own code. Any other failure is reported as -1.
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
        // A negative seq is sent as 0.
        val normalizedSeq = planned.coerceAtLeast(0)
        val query = hashMapOf<String, Any?>(
            "seq" to normalizedSeq,
            "speaker" to speaker
        )
        try {
            ApiClient.downloadFile("timelines.$storyId.voice", query, {}, {}, voiceBody(callback, cancel, rateBps))
            return
        } catch (e: ApiException) {
            val refresher = ApiClient.tokenRefresher
            // Only 401013 with a refresher gets a retry. It is retried once, and a failure on the
            // second attempt propagates.
            if (e.code != 401013 || refresher == null) throw e
            refresher.invoke()
            ApiClient.downloadFile("timelines.$storyId.voice", query, {}, {}, voiceBody(callback, cancel, rateBps))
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
                val n = input.read(buffer)
                if (n < 0) break
                if (n > 0) callback(buffer.copyOf(n))
                total += n
            }
            rateBps(total, length)
        } catch (e: IOException) {
            cancel(e)
        }
    }
}
