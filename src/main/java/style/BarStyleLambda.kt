package style

import android.content.res.Configuration
import android.content.res.Resources

/**
 * androidx.activity's SystemBarStyle.auto detectDarkMode: true when the resources are in night
 * mode. [kind] is the merged-lambda selector; 21 is the only one used.
 */
class BarStyleLambda(private val kind: Int) : (Resources) -> Boolean {
    override fun invoke(resources: Resources): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
