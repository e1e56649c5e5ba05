package app.analytics

import ai.zalbemex.meeto.android.RogueApp
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's Firebase analytics (as LazyProvider 3 obtains it): null where no FirebaseApp is set up. */
object AnalyticsHolder {
    val analytics: FirebaseAnalytics? by lazy {
        val context = RogueApp.appContext ?: return@lazy null
        runCatching { if (FirebaseApp.getApps(context).isNotEmpty()) FirebaseAnalytics.getInstance(context) else null }.getOrNull()
    }
}
