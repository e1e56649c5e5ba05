/*
 * Replays HomeComponents.showSkeleton with a stored modifier and shape. The two constructors
 * differ only in arity, which sets the mode and so decides which changed mask is passed on.
 */
package app.compose.wrap;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import app.home.HomeComponents;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Generic Modifier+Data content-lambda wrapper. The {@code mode} field selects which composable
 * the body invokes.
 */
public final class ModifierDataLambda implements Function2 {
    public final int mode;
    public final Modifier modifier;
    public final Shape data;
    public final int changedFlags;

    /**
     * The four-argument form gives mode 0 and drops its third int; the stored changedFlags then
     * goes unused.
     */
    public ModifierDataLambda(Modifier modifier, Shape data, int unused, int changedFlags) {
        this.mode = 0;
        this.modifier = modifier;
        this.data = data;
        this.changedFlags = changedFlags;
    }

    /**
     * The three-argument form gives mode 1, whose mask is derived from changedFlags.
     */
    public ModifierDataLambda(Modifier modifier, Shape data, int changedFlags) {
        this.mode = 1;
        this.modifier = modifier;
        this.data = data;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        Composer composer = (Composer) v1;
        ((Integer) v2).intValue();
        switch (mode) {
            case 0: {
                // Mode 0 (the skeleton box) passes the constant 7 to E. Mode 1 instead feeds
                // changedFlags, with bit 0 set, into E.
                int c = RecomposeScopeImplKt.updateChangedFlags(7);
                HomeComponents.INSTANCE.showSkeleton(modifier, data, composer, c);
                break;
            }
            // Any mode other than 0 lands here, though the constructors only ever set 0 or 1.
            default: {
                // A stored 6 becomes 7, the same value mode 0 uses, while a stored 0 becomes 1;
                // both branches then make the same showSkeleton call.
                int c = RecomposeScopeImplKt.updateChangedFlags((changedFlags | 1));
                HomeComponents.INSTANCE.showSkeleton(modifier, data, composer, c);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
