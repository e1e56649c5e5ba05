/*
 * Caches the server bootstrap result and a time-limited app config, both fetched through
 * ApiClient. fetchBootstrap lets one coroutine at a time request the data behind a Mutex, and it
 * rewrites ApiClient.baseUrl as a side effect, so later requests go to the chosen endpoint.
 * refreshConfig swallows every failure and keeps the previous config.
 */
package app.session

import ai.zalbemex.meeto.android.data.network.ApiResponse
import ai.zalbemex.meeto.android.data.network.AppConfigData
import ai.zalbemex.meeto.android.data.network.BootstrapData
import api.ApiClient
import api.ApiException
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.JsonNull

class AppBootstrap {
    private val clock: () -> Long = CurrentTimeMillis.clock
    /**
     * Config TTL: 5 * 60 * 1000 = 300000 ms.
     */
    private val configTtlMillis: Long = 5 * 60 * 1000

    @Volatile
    var bootstrapData: BootstrapData? = null
        private set

    @Volatile
    var appConfig: AppConfigData? = null
        private set

    @Volatile
    private var lastConfigFetchMillis: Long = 0L

    private val mutex = Mutex()

    /**
     * app.bootstrap 接口只需要调用一次（结果会被缓存），返回服务器列表和 api_base。
     * 选出的服务器 endpoint（无可用时用 api_base）规范化后作为 ApiClient 的 baseUrl。
     * Mutex 防止并发重复请求。
     */
    suspend fun fetchBootstrap(): BootstrapData {
        // Lock-free fast path once data is cached.
        bootstrapData?.let { return it }
        mutex.lock()
        try {
            // Re-checked under the lock because another coroutine may have filled the cache while
            // this one waited.
            bootstrapData?.let { return it }
            val response = ApiClient.getRequest("app.bootstrap")
            if (!response.isOk) throw response.toException()
            // A JSON null payload and a failed decode both end in ApiException(-2,
            // "invalid_data"), and nothing is cached.
            val data = response.data.takeIf { it !is JsonNull }
                ?.let {
                    runCatching {
                        ApiResponse.ResponseJson.decodeFromJsonElement(BootstrapData.serializer(), it)
                    }.getOrNull()
                }
                ?: throw ApiException(-2, "invalid_data", null)
            val probe = data.servers.takeIf { it.isNotEmpty() }?.pickSmallServerProbe()
            val endpoint = probe?.endpoint ?: data.apiBase
            // 去掉末尾的 "/" 与 "/api/v1" 后缀
            val normalizedBaseUrl = endpoint.trim().trimEnd('/').removeSuffix("/api/v1")
            // A blank result keeps the earlier baseUrl, but the data is still cached.
            if (normalizedBaseUrl.isNotBlank()) {
                ApiClient.baseUrl = normalizedBaseUrl
            }
            bootstrapData = data
            return data
        } finally {
            mutex.unlock()
        }
    }

    /**
     * 获取应用配置（5 分钟内已获取过则不重复请求）
     */
    suspend fun refreshConfig() {
        // A null config always refetches. Example: fetched at 1000 and now 300999 gives 299999 <
        // 300000, so the call returns early.
        if (appConfig != null && clock.invoke() - lastConfigFetchMillis < configTtlMillis) {
            return
        }
        // 配置拉取失败不阻塞业务
        runCatching { ApiClient.getRequest("app.config") }
        .onSuccess { response ->
            if (!response.isOk) return@onSuccess
            val data = response.data.takeIf { it !is JsonNull }
                ?.let {
                    runCatching {
                        ApiResponse.ResponseJson.decodeFromJsonElement(AppConfigData.serializer(), it)
                    }.getOrNull()
                }
            // A non-OK response or unusable data leaves the old config and timestamp in place, so
            // the next call tries again.
            if (data != null) {
                appConfig = data
                lastConfigFetchMillis = clock.invoke()
            }
        }
    }
}
