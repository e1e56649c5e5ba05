package app.compose;

import app.util.AppUtils;

import app.ui.theme.g_2;

import e2.f_2;

import gb.z_2;

import tb.e_2;

import w1.p_2;

/**
 * Two-way dispatch on kind: 0 draws the app-state provider, and every other value draws the
 * default content.
 */
public final class ComposableLambda implements e_2 {
    public static final ComposableLambda APP_STATE_CONTENT = new ComposableLambda(0);
    public static final ComposableLambda DEFAULT_CONTENT = new ComposableLambda(1);
    public final int kind;

    public ComposableLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        z_2 unit = z_2.a;
        switch (this.kind) {
            case 0:
                final p_2 composer = (p_2) p0;
                // skip when nothing changed and the composer allows skipping
                if ((((Number) p1).intValue() & 3) == 2 && composer.F()) {
                    composer.W();
                } else {
                    AppUtils.AppStateProvider(null, composer, 0);
                }
                return unit;

            default:
                final p_2 composer2 = (p_2) p0;
                final int n = 6;
                // This is the same skip test as kind 0. It only skips when bits 0-1 of the second
                // argument equal 2 and the composer allows it.
                if ((((Number) p1).intValue() & 0x3) == 2 && composer2.F()) {
                    composer2.W();
                } else {
                    f_2 content = ComposableSingletons.composable0;
                    g_2.a(n, composer2);
                }
                return unit;
        }
    }
}
