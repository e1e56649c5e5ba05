package api

import ai.zalbemex.meeto.android.data.network.ApiResponse
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiEnvelopeTest {

    @Test
    fun envelopeDecoding() {
        val ok = ApiResponse.from("""{"code":0,"message":"","request_id":"req_1","data":{"n":3},"extra":1}""")
        assertTrue(ok.isOk)
        assertEquals("req_1", ok.requestId)
        assertEquals(3, ok.dataObject!!["n"]!!.jsonPrimitive.int)

        // A missing or null code is UNKNOWN, never success.
        for (body in listOf("""{"message":"m"}""", """{"code":null,"message":"m"}""")) {
            val r = ApiResponse.from(body)
            assertEquals(ApiResponse.UNKNOWN, r.code)
            assertFalse(r.isOk)
            assertEquals("m", r.message)
            assertEquals(JsonNull, r.data)
        }

        val bad = ApiResponse.from("<html>502</html>")
        assertEquals(-2, bad.code)
        assertEquals("invalid_envelope", bad.message)

        assertTrue(ApiResponse.from("""{"code":401013}""").isTokenExpired)
        val e = ApiResponse.from("""{"code":409100,"message":"taken"}""").toException()
        assertEquals(409100, e.code)
        assertEquals("taken", e.serverMessage)
    }

    @Test
    fun userMessages() {
        // Without an app context the hard-coded table answers.
        assertEquals("网络连接失败，请检查网络后重试", ApiException(-1, "network_error").toUserMessage())
        assertEquals("登录状态失效，请重新登录", ApiException(401014, "refresh_invalid").toUserMessage())
        assertEquals(
            ApiException(402300, "").toUserMessage(),
            ApiException(402500, "").toUserMessage(),
        )
        // Unknown codes show the server's text, or the generic one when it is blank.
        assertEquals("服务器维护中", ApiException(500123, "服务器维护中").toUserMessage())
        assertEquals("操作失败，请稍后再试", ApiException(500123, " ").toUserMessage())

        assertTrue(ApiException(401999, "").isAuthError)
        assertFalse(ApiException(403010, "").isAuthError)
    }
}
