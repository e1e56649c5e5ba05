/*
 * Replays one HomeComponents.showActionCard call with a stored modifier, label, callback and two
 * booleans. invoke supplies the Composer and a changed mask derived from the stored changedFlags.
 */
package app.compose.wrap;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.home.HomeComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Content lambda forwarding a label, two flags, a modifier and a callback to ChipButton, the
 * chip HomeComponents.showActionCard.
 */
public final class FlagsLambda implements Function2 {
    public final String label;
    public final boolean enabled;
    public final boolean selected;
    public final Modifier modifier;
    public final Function0 callback;
    public final int changedFlags;

    /**
     * The constructor order (changedFlags, modifier, label, callback, enabled, selected) differs
     * from the call order (modifier, label, callback, enabled, selected). Callers must follow the
     * constructor's order.
     */
    public FlagsLambda(int changedFlags, Modifier modifier, String label, Function0 callback, boolean enabled, boolean selected) {
        this.label = label;
        this.enabled = enabled;
        this.selected = selected;
        this.modifier = modifier;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).intValue();
        // Only a changed mask is passed, with no defaults mask. Setting bit 0 turns a stored 0
        // into 1 before updateChangedFlags.
        int c = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        HomeComponents.INSTANCE.showActionCard(this.modifier, this.label, this.callback, this.enabled, this.selected, composer, c);
        return Unit.INSTANCE;
    }
}
