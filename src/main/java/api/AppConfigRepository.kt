/*
 * Loads the app configuration once per process and keeps it in memory. fetch holds a mutex, so
 * concurrent callers wait and then reuse the cached value. Any failure returns null without
 * caching, so a later call retries.
 */
package api

import ai.zalbemex.meeto.android.data.network.ApiResponse
import ai.zalbemex.meeto.android.data.network.AppConfigData
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonNull

object AppConfigRepository {
    /**
     * Lets reads outside the lock see the latest stored config.
     */
    @Volatile
    var cachedConfig: AppConfigData? = null
        private set

    private val mutex = Mutex()

    /**
     * 拉取 app.config；失败时返回 null。
     * 成功结果在进程内缓存。
     */
    suspend fun fetch(): AppConfigData? {
        mutex.withLock {
            cachedConfig?.let { return it }
            // Exceptions thrown by the request become null instead of propagating.
            val response = runCatching { ApiClient.request("app.config") }.getOrNull()
            if (response == null || !response.isOk) return null
            val data = response.data
            // JsonNull data or a decode failure also ends in null.
            val config = if (data !is JsonNull) {
                runCatching {
                    ApiResponse.ResponseJson.decodeFromJsonElement(AppConfigData.serializer(), data)
                }.getOrNull()
            } else {
                null
            } ?: return null
            cachedConfig = config
            return config
        }
    }
}
