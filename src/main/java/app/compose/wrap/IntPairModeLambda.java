package app.compose.wrap;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import rewards.RewardsScreens;
import kotlin.jvm.functions.Function2;
import app.ui.UiHelpers;
import form.FormFieldsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Generic {@code (Composer, Int) -> Unit} content lambda that forwards two captured ints. The
 * {@code mode} field selects the target composable.
 */
public final class IntPairModeLambda implements Function2 {
    public final int mode;
    public final int first;
    public final int second;

    /**
     * The third int is ignored. Mode 0 targets CenteredProgress (the report's CharCounter, whose
     * max is a constant), mode 1 targets CountIndicator, and every other value targets RewardsStats.
     */
    public IntPairModeLambda(int first, int second, int unused, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        Composer composer = (Composer) v1;
        ((Integer) v2).intValue();
        switch (mode) {
            case 0: {
                // Only this branch passes 49 to E; the others pass 1. No branch uses the incoming
                // int.
                int c = RecomposeScopeImplKt.updateChangedFlags(49);
                FormFieldsKt.CharCounter(this.first, this.second, composer, c);
                break;
            }
            case 1: {
                int c = RecomposeScopeImplKt.updateChangedFlags(1);
                UiHelpers.CountIndicator(this.first, this.second, composer, c);
                break;
            }
            default: {
                int c = RecomposeScopeImplKt.updateChangedFlags(1);
                RewardsScreens.RewardsStats(this.first, this.second, composer, c);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
