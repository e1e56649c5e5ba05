/*
 * Replays one UiHelpers.LoadingIndicator call with a stored modifier and float. It passes the
 * Composer from invoke, a changed mask built from changedFlags, and the stored defaultFlags
 * unchanged.
 */
package app.compose.wrap;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.UiHelpers;
import androidx.compose.runtime.RecomposeScopeImplKt;

/** Wrapper lambda that forwards its captured args to a single composable. */
public final class FloatModifierLambda implements Function2 {
    public final Modifier modifier;
    public final float weight;
    public final int changedFlags;
    public final int defaultFlags;

    public FloatModifierLambda(Modifier modifier, float weight, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.weight = weight;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object v1, Object unusedChanged) {
        // The boxed int is unboxed and discarded; a null here throws NullPointerException.
        Composer composer = (Composer) v1;
        ((Integer) unusedChanged).intValue();
        // For example, a stored 2 becomes 3 and a stored 3 stays 3.
        int c = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        UiHelpers.LoadingIndicator(modifier, weight, composer, c, defaultFlags);
        return Unit.INSTANCE;
    }
}
