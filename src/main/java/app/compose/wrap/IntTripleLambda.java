/*
 * Replays one UiHelpers.CountIndicator call with two stored ints, deriving the changed mask from
 * the stored changedFlags on each invocation.
 */
package app.compose.wrap;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.UiHelpers;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Generic {@code (Composer, Int) -> Unit} content lambda that forwards two captured ints to a
 * single composable.
 */
public final class IntTripleLambda implements Function2 {
    public final int firstArg;
    public final int secondArg;
    public final int changedFlags;

    public IntTripleLambda(int firstArg, int secondArg, int changedFlags) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        Composer composer = (Composer) v1;
        ((Integer) v2).intValue();
        // Setting bit 0 turns a stored 0 into 1 and a stored 6 into 7; an already odd value is
        // unchanged.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        UiHelpers.CountIndicator(this.firstArg, this.secondArg, composer, changed);
        return Unit.INSTANCE;
    }
}
