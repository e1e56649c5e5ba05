// Stand-in, not rebuilt: Firebase analytics (Play services measurement) is a service this build
// does not hold. The holder hands the app's code an analytics that keeps each logged event (its
// name and parameters) in memory, in the order logged, instead of sending it.
package app.analytics

import android.os.Bundle

object AnalyticsHolder {
    val analytics: RecordedAnalytics? = RecordedAnalytics()
}

class RecordedAnalytics {
    /** The events logged so far, oldest first. */
    val events: MutableList<Pair<String, Bundle>> = java.util.Collections.synchronizedList(ArrayList())

    fun logEvent(name: String, params: Bundle) {
        events += name to params
    }
}
