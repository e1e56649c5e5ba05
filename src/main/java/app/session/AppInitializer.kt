/*
 * Sets up shared networking state once per process. It fills ApiClient's client info, presets a
 * base URL, builds ApiService, points ApiClient's token callbacks at it, and then creates an
 * AppBootstrap. apiService and bootstrap stay null until initialize runs, so callers must call it
 * first. The synchronized block rechecks apiService so that concurrent callers do the setup only
 * once.
 */
package app.session

import android.content.Context
import android.os.Build
import android.provider.Settings
import api.ApiClient
import api.ClientConfig
import identity.DeviceIdentity
import java.util.TimeZone

object AppInitializer {

    /** apiBase 为空时的兜底地址 */
    private const val FALLBACK_API_BASE = "https://api.service.example"

    /** The base URL setting: the system property rogue.apiBase, when set, replaces FALLBACK_API_BASE. */
    private fun apiBase(): String = System.getProperty("rogue.apiBase")?.ifBlank { null } ?: FALLBACK_API_BASE

    @Volatile
    var apiService: ApiService? = null

    @Volatile
    var bootstrap: AppBootstrap? = null

    fun initialize(context: Context) {
        if (apiService != null) return
        synchronized(this) {
            if (apiService != null) return

            val androidId = runCatching {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            }.getOrNull().orEmpty().ifBlank { "android_unknown" }
            val deviceId = DeviceIdentity.getOrCreateDeviceId(context)
            val locale = "global"
            val appBuild = "8"
            val osVersion = "Android ${Build.VERSION.RELEASE}"
            // A null or blank model falls back to the manufacturer, or to "" when that is null.
            val deviceModel = Build.MODEL?.ifBlank { null } ?: Build.MANUFACTURER.orEmpty()
            val timeZone = TimeZone.getDefault().id
            // The arguments are positional, so their order must match ClientConfig's constructor.
            ApiClient.clientInfo = ClientConfig(
                apiBase(),
                deviceId,
                "2.0.3",
                DeviceIdentity.currentLanguageTag(context),
                locale,
                appBuild,
                osVersion,
                deviceModel,
                timeZone,
            )

            // 预设 BASE_URL，app.bootstrap 响应到达前的请求生效
            if (ApiClient.baseUrl.isBlank()) {
                // Only trailing slashes are stripped here, not "/api/v1"; a later fetchBootstrap
                // may replace this value.
                ApiClient.baseUrl = apiBase().trim().trimEnd('/')
            }

            val service = ApiService(HttpClientFactory(context))
            // The lambdas read the service on each call, so they get its current token and refresh
            // behaviour.
            ApiClient.tokenProvider = { service.accessToken }
            ApiClient.tokenRefresher = { service.refreshTokens() }
            // Set only after the token callbacks are wired, so a caller on the fast path sees
            // ApiClient already configured.
            apiService = service
            bootstrap = AppBootstrap()

        }
    }

}
