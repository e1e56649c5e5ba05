package api

import ai.zalbemex.meeto.android.data.network.ApiResponse
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.IOException

class ApiClientRefreshTest {
    private val server = MockWebServer()
    private var token = "old"
    private var refreshes = 0

    @Before
    fun setUp() {
        server.start()
        ApiClient.baseUrl = server.url("/").toString()
        ApiClient.tokenProvider = { token }
        ApiClient.tokenRefresher = { refreshes++; token = "new" }
    }

    @After
    fun tearDown() {
        ApiClient.tokenRefresher = null
        ApiClient.tokenProvider = { null }
        server.shutdown()
    }

    private fun reply(body: String) = server.enqueue(MockResponse().setResponseCode(401).setBody(body))

    @Test
    fun expiredTokenIsRefreshedOnceAndRetriedOnce() = runBlocking {
        reply("""{"code":401013,"message":"token_expired"}""")
        server.enqueue(MockResponse().setBody("""{"code":0,"data":{"id":"u1"}}"""))

        val r = ApiClient.getRequest("user.me", authenticated = true)

        assertTrue(r.isOk)
        assertEquals(1, refreshes)
        val first = server.takeRequest()
        assertEquals("/api/v1/user/me", first.path)
        assertEquals("Bearer old", first.getHeader("Authorization"))
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun secondExpiryIsReturnedWithoutAnotherRefresh() = runBlocking {
        reply("""{"code":401013}""")
        reply("""{"code":401013}""")

        val r = ApiClient.postRequest("user.me.settings", mapOf("a" to 1), authenticated = true)

        assertEquals(401013, r.code)
        assertEquals(1, refreshes)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun failedRefreshEndsWithoutRetry() = runBlocking {
        // A refresh the server rejects (the refresher throws an auth ApiException) reads 401014.
        ApiClient.tokenRefresher = { throw ApiException(401014, "no_session") }
        reply("""{"code":401013}""")
        val invalid = ApiClient.getRequest("user.me", authenticated = true)
        assertEquals(401014, invalid.code)
        assertEquals("refresh_invalid", invalid.message)

        // Any other refresh failure reads as a network error.
        ApiClient.tokenRefresher = { throw IOException("down") }
        reply("""{"code":401013}""")
        assertEquals(ApiResponse.NETWORK, ApiClient.getRequest("user.me", authenticated = true).code)

        assertEquals(2, server.requestCount)
    }

    @Test
    fun unauthenticatedCallIsNotRefreshed() = runBlocking {
        reply("""{"code":401013}""")

        val r = ApiClient.getRequest("app.config")

        assertEquals(401013, r.code)
        assertEquals(0, refreshes)
        assertEquals(null, server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun voiceDownloadIsRefreshedOnceOnExpiredToken() = runBlocking {
        reply("""{"code":401013}""")
        server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(6) { it.toByte() })))
        val pcm = ByteArrayOutputStream()
        var total = -1L

        ApiClient.fetchTimelineVoice("t1", -3, "v1", { pcm.write(it) }, { throw it }, { n, _ -> total = n })

        assertEquals(6, pcm.size())
        assertEquals(6L, total)
        assertEquals(1, refreshes)
        val first = server.takeRequest()
        assertEquals("/api/v1/timelines/t1/voice", first.path)
        assertTrue(first.body.readUtf8().contains(""""seq":0"""))
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"))
    }
}
