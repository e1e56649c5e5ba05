package app.session

import ai.zalbemex.meeto.android.data.network.ServerEndpointDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** The server whose GET <endpoint>/health answers 2xx soonest; null when none answers. */
suspend fun List<ServerEndpointDto>.pickSmallServerProbe(): ServerEndpointDto? = withContext(Dispatchers.IO) {
    val client = OkHttpClient()
    mapNotNull { server ->
        runCatching {
            val start = System.nanoTime()
            val request = Request.Builder().url(server.endpoint.trim().trimEnd('/') + "/health").build()
            client.newCall(request).execute().use { if (it.isSuccessful) server to System.nanoTime() - start else null }
        }.getOrNull()
    }.minByOrNull { it.second }?.first
}
