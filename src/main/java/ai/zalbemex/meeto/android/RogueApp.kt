/*
 * Application entry point that initializes the API layer and sets process-wide resources and the
 * JVM default locale to the stored language tag before any activity starts.
 */
package ai.zalbemex.meeto.android

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import api.ApiClient
import app.session.AppInitializer
import identity.DeviceIdentity

class RogueApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // appContext stays null until this line runs, and only this class can assign it.
        appContext = applicationContext
        // Wires ApiClient (base URL, client info, tokens) before anything calls it.
        AppInitializer.initialize(applicationContext)
        // 설정에 저장된 언어로 로케일과 ApiClient 를 맞춘다.
        val tag = DeviceIdentity.currentLanguageTag(applicationContext)
        val ctx = applicationContext
        val res = ctx.resources
        val locale = java.util.Locale.forLanguageTag(tag).let { java.util.Locale.forLanguageTag(DeviceIdentity.normalizeLanguageTag(it)) }
        java.util.Locale.setDefault(locale)
        val cfg = Configuration(res.configuration).also {
            it.setLocale(locale)
            it.setLocales(LocaleList(locale))
        }
        // The application's own resources are updated in place, because this context does not go
        // through the attachBaseContext wrapping that MainActivity uses.
        @Suppress("DEPRECATION")
        res.updateConfiguration(cfg, res.displayMetrics)
        ApiClient.setClientLanguage(tag)
    }

    companion object {
        /** 전역 애플리케이션 컨텍스트. */
        var appContext: Context? = null
            private set
    }
}
