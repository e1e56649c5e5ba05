package app.nav;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import kotlin.jvm.functions.Function2;

/**
 * LaunchedEffect with the explicit composer of a compiled route body (TimelineScreen), which Kotlin
 * source can't pass (and of the saves grid's paging item, PagedItemsContent).
 */
public final class RouteEffects {
    private RouteEffects() {
    }

    public static void LaunchedEffect(Object key, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    public static void LaunchedEffect(Object key1, Object key2, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, block, composer, 0);
    }
}
