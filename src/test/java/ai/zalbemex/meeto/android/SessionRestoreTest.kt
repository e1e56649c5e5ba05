package ai.zalbemex.meeto.android

import app.session.AppInitializer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionRestoreTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            AppLaunch.server
        }
    }

    @After
    fun endProcess() = AppLaunch.endProcess()

    @Test
    fun withNoStoredSessionTheStartRestoresNothing() {
        AppLaunch.launch()
        val service = AppInitializer.apiService!!
        assertNull(service.accessToken)
        assertNull(runBlocking { service.api.loadTokens() })
    }

    @Test
    fun theNextStartRestoresTheStoredSession() {
        AppLaunch.launch()
        val service = AppInitializer.apiService!!
        val session = runBlocking {
            val code = service.sendOtp("reader@example.com").devCode!!
            service.verifyOtp("reader@example.com", code, true)
        }
        // The next start keeps the stored tokens but nothing in memory.
        service.accessToken = null
        val activity = AppLaunch.launch()
        assertEquals(session.accessToken, service.accessToken)
        // The gate opens the signed-in shell for the restored user.
        assertTrue("Saves" in AppLaunch.texts(activity))
    }
}
