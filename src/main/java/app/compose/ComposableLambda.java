/*
 * Supplies the two content bodies that ComposableSingletons wraps, picking one by kind: kind 0
 * draws AppStateProvider, and any other kind draws composable0 inside AppTheme.ThemedContent, so
 * the default body nests the app-state body in the theme. Both take the Composer and an Integer of
 * changed flags and return Unit.
 */
package app.compose;

import app.state.AppStateProviderKt;

import app.ui.theme.AppTheme;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ComposableLambda implements Function2 {
    public static final ComposableLambda APP_STATE_CONTENT = new ComposableLambda(0);
    public static final ComposableLambda DEFAULT_CONTENT = new ComposableLambda(1);
    /**
     * Zero selects the app-state body; every other value takes the themed default branch.
     */
    public final int kind;

    public ComposableLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                final Composer composer = (Composer) p0;
                // skip when nothing changed and the composer allows skipping
                if ((((Number) p1).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AppStateProviderKt.AppStateProvider(null, composer, 0);
                }
                return unit;

            default:
                final Composer composer2 = (Composer) p0;
                final int n = 6;
                if ((((Number) p1).intValue() & 0x3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // composable0 is built from APP_STATE_CONTENT, so this call ends up running
                    // case 0 inside the theme.
                    ComposableLambdaImpl content = ComposableSingletons.composable0;
                    AppTheme.ThemedContent(content, n, composer2);
                }
                return unit;
        }
    }
}
