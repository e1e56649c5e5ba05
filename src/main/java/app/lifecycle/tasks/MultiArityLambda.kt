package app.lifecycle.tasks

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import kotlin.jvm.internal.Lambda

class MultiArityLambda(
        arity: Int,
        val kind: Int,
) : Lambda<Any?>(arity), (Any?) -> Any? {
    /**
     * kind picks the behaviour, and kinds outside 0 to 3 go to AuthGateState.transform. Each
     * branch casts o, so an argument of the wrong type throws ClassCastException.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        KIND_CONFIGURATION_LAMBDA -> {
            o as Configuration
            Unit
        }
        // Always answers true after the cast; the focus predicate below always answers false.
        KIND_TOUCH_PREDICATE -> {
            o as n2.t_2
            true
        }
        KIND_FOCUS_PREDICATE -> {
            o as c3.b_2
            false
        }
        KIND_RESOURCES_PROVIDER -> (o as w1.k1_2).let { composeValues ->
            // Reading the configuration first makes the result depend on it
            val configurationLocal = LocalConfiguration
            w1.w_2.x(composeValues, configurationLocal)
            (w1.w_2.x(composeValues, LocalContext) as Context).resources
        }
        else -> AuthGateState.transform(o)
    }

    companion object {
        private const val KIND_CONFIGURATION_LAMBDA = 0
        private const val KIND_TOUCH_PREDICATE = 1
        private const val KIND_FOCUS_PREDICATE = 2
        private const val KIND_RESOURCES_PROVIDER = 3

        val configurationHandler: MultiArityLambda = MultiArityLambda(1, KIND_CONFIGURATION_LAMBDA)
        val touchHandler: MultiArityLambda = MultiArityLambda(1, KIND_TOUCH_PREDICATE)
        val focusHandler: MultiArityLambda = MultiArityLambda(1, KIND_FOCUS_PREDICATE)
        val resourcesProvider: MultiArityLambda = MultiArityLambda(1, KIND_RESOURCES_PROVIDER)
        /**
         * Kind 4 has no named constant and falls through to the else branch.
         */
        val defaultHandler: MultiArityLambda = MultiArityLambda(1, 4)
    }
}
