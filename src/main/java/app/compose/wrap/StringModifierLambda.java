package app.compose.wrap;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import app.home.HomeComponents;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Generic {@code (String, Modifier, Composer, Int) -> Unit} content lambda. The {@code mode} field
 * selects the target composable.
 */
public final class StringModifierLambda implements Function2 {
    public final int mode;
    public final String text;
    public final Modifier modifier;

    /**
     * The third int is ignored. Mode 0 (the section header) and every other value route to
     * showSectionTitle.
     */
    public StringModifierLambda(String text, Modifier modifier, int unused, int mode) {
        this.mode = mode;
        this.text = text;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        Composer composer = (Composer) v1;
        ((Integer) v2).intValue();
        // The incoming int is only unboxed, so a non-Integer throws. Its value is never used, and
        // E always receives 1.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        switch (mode) {
            case 0: {
                HomeComponents.INSTANCE.showSectionTitle(this.text, this.modifier, composer, changed);
                break;
            }
            default: {
                HomeComponents.INSTANCE.showSectionTitle(this.text, this.modifier, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
