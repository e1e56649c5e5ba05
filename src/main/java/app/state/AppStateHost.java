package app.state;

import androidx.compose.runtime.Composer;
import app.catalog.WorldRepository;

/**
 * AppStateProvider with its explicit composer, as its restart lambda (ActionLambda2 kind 0) calls
 * it.
 */
public final class AppStateHost {
    private AppStateHost() {
    }

    public static void AppStateProvider(WorldRepository repository, Composer composer, int changed) {
        AppStateProviderKt.AppStateProvider(repository, composer, changed);
    }
}
