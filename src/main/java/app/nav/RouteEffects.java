package app.nav;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import kotlin.jvm.functions.Function2;

/**
 * The runtime's effects with their explicit composer, for route bodies that are not composable
 * functions (Kotlin can't call a composable with a Composer).
 */
public final class RouteEffects {
    private RouteEffects() {
    }

    /** LaunchedEffect: runs [block] in the composition's scope, again when [key] changes. */
    public static void LaunchedEffect(Object key, Function2 block, Composer composer, int changed) {
        EffectsKt.LaunchedEffect(key, block, composer, changed);
    }
}
