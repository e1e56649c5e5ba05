/*
 * Adapts two stored actions into a Compose content lambda: invoke casts its first argument to
 * Composer, ignores the second, and passes both actions to MainScreenKt.actionButton for kind 0 or
 * to DetailComposables.BottomBar for any other kind.
 */
package app.nav;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import detail.DetailComposables;

public final class ActionHandler implements Function2 {

    public final int kind;
    public final Function0 firstAction;
    public final Function0 secondAction;

    /**
     * The third int is unused; the fourth sets kind.
     */
    public ActionHandler(Function0 action0, Function0 action02, int i, int i2) {
        this.kind = i2;
        this.firstAction = action0;
        this.secondAction = action02;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                int i = 1;
                MainScreenKt.actionButton(this.firstAction, this.secondAction, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(i));
                return Unit.INSTANCE;
            default:
                // BottomBar gets flags built from 49 rather than the 1 used for actionButton.
                DetailComposables.BottomBar(this.firstAction, this.secondAction, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
        }
    }
}
