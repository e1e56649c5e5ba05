/*
 * Replays a UiHelpers.LabeledInput call with the arguments captured at construction, as a Compose
 * function of composer and changed flags.
 */
package app.gardefen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.UiHelpers;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {
    public final String $label;
    public final Function1 $onValueChange;
    public final String $value;
    public final boolean $singleLine;
    public final float $minHeight;
    public final boolean $enabled;
    public final int $maxLines;
    /**
     * Changed flags of the original call; invoke() sets their lowest bit before forwarding them,
     * e.g. 24 becomes 25.
     */
    public final int $$changed;
    /**
     * Default-argument mask, forwarded to LabeledInput unchanged.
     */
    public final int $$default;

    public TextFieldContent(String label, Function1 onValueChange, String value, boolean singleLine, float minHeight, boolean enabled, int maxLines, int changed, int defaults) {
        this.$label = label;
        this.$onValueChange = onValueChange;
        this.$value = value;
        this.$singleLine = singleLine;
        this.$minHeight = minHeight;
        this.$enabled = enabled;
        this.$maxLines = maxLines;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed argument is ignored; only the captured flags, with bit 0 set, pass
        // through updateChangedFlags.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        UiHelpers.LabeledInput(this.$label, this.$onValueChange, this.$value, this.$singleLine, this.$minHeight, this.$enabled, this.$maxLines, composer, i, this.$$default);
        return Unit.INSTANCE;
    }
}
