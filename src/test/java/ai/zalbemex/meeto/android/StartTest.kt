package ai.zalbemex.meeto.android

import android.content.Intent
import api.ApiClient
import identity.DeviceIdentity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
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
    fun startWiresTheClientForTheStubServer() {
        MainActivity.lastLanguageTag = null
        val activity = AppLaunch.launch()
        val info = ApiClient.clientInfo
        assertNotNull(info)
        assertEquals(AppLaunch.server.baseUrl, ApiClient.baseUrl)
        assertEquals(DeviceIdentity.getOrCreateDeviceId(activity), info!!.deviceId)
        assertEquals(DeviceIdentity.currentLanguageTag(activity), info.clientLanguage)
    }

    @Test
    fun languageChangedSinceLastCreationRelaunchesTheApp() {
        MainActivity.lastLanguageTag = "xx"
        val activity = AppLaunch.launch()
        val relaunch = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull(relaunch)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK,
            relaunch.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        assertTrue(activity.isFinishing)
        assertEquals(DeviceIdentity.currentLanguageTag(activity), MainActivity.lastLanguageTag)
    }
}
