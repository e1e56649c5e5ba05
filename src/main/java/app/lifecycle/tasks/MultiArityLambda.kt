/*
 * Single-argument lambda whose behaviour is picked by kind. Three kinds only check the argument's
 * type and return a fixed Unit, true or false. One kind reads Compose composition locals to return
 * the current Context's Resources. The companion holds one shared instance per kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lifecycle.tasks

// Left out: the else branch (AuthGateState.transform, declared nowhere).

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.input.rotary.RotaryScrollEvent
import kotlin.jvm.internal.Lambda

class MultiArityLambda(
        arity: Int,
        val kind: Int,
) : Lambda<Any?>(arity), (Any?) -> Any? {
    /**
     * Kinds 0 to 2 ignore the argument's value, and the cast only makes a wrong type throw
     * ClassCastException. For example, passing a String to touchHandler throws instead of
     * returning true.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        KIND_CONFIGURATION_LAMBDA -> {
            o as Configuration
            Unit
        }
        KIND_TOUCH_PREDICATE -> {
            o as FocusTargetNode
            true
        }
        KIND_FOCUS_PREDICATE -> {
            o as RotaryScrollEvent
            false
        }
        // Returns the resources of the Context read from LocalContext through the accessor scope;
        // that value is cast to Context.
        KIND_RESOURCES_PROVIDER -> (o as CompositionLocalAccessorScope).let { composeValues ->
            // Reading the configuration first makes the result depend on it
            val configurationLocal = LocalConfiguration
            with(composeValues) { configurationLocal.currentValue }
            (with(composeValues) { LocalContext.currentValue } as Context).resources
        }
        else -> throw UnsupportedOperationException("kind $kind is left out")
    }

    companion object {
        /**
         * These are private kind codes, and each companion instance below pairs one code with
         * arity 1.
         */
        private const val KIND_CONFIGURATION_LAMBDA = 0
        private const val KIND_TOUCH_PREDICATE = 1
        private const val KIND_FOCUS_PREDICATE = 2
        private const val KIND_RESOURCES_PROVIDER = 3

        val configurationHandler: MultiArityLambda = MultiArityLambda(1, KIND_CONFIGURATION_LAMBDA)
        val touchHandler: MultiArityLambda = MultiArityLambda(1, KIND_TOUCH_PREDICATE)
        val focusHandler: MultiArityLambda = MultiArityLambda(1, KIND_FOCUS_PREDICATE)
        val resourcesProvider: MultiArityLambda = MultiArityLambda(1, KIND_RESOURCES_PROVIDER)
        val defaultHandler: MultiArityLambda = MultiArityLambda(1, 4)
    }
}
