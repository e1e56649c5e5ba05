/*
 * Holds the arguments for one ComposeHelpers.LabeledTextRow call and replays it on invoke. It
 * passes the stored title, strings, flag, modifier, float and boxed Float in order, then the
 * Composer, a changed mask built from changedFlags, and the stored defaultFlags.
 */
package app.compose.wrap;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.ui.common.ComposeHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComplexFloatLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final String label;
    public final boolean enabled;
    public final String hint;
    public final Modifier modifier;
    public final float weight;
    public final Float value;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Parameters arrive in the order LabeledTextRow takes them, so a change to either signature
     * means changing this constructor and invoke together.
     */
    public ComplexFloatLambda(String title, String subtitle, String label, boolean enabled, String hint, Modifier modifier, float weight, Float value, int changedFlags, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.enabled = enabled;
        this.hint = hint;
        this.modifier = modifier;
        this.weight = weight;
        this.value = value;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        // The second argument is unboxed and its value dropped. A null throws NullPointerException
        // and a non-Integer throws ClassCastException before anything is drawn.
        Composer composer = (Composer) v1;
        ((Integer) v2).intValue();
        // Bit 0 is set before updateChangedFlags, so a stored 4 goes in as 5 and an odd value goes
        // in unchanged.
        int c = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComposeHelpers.LabeledTextRow(this.title, this.subtitle, this.label, this.enabled, this.hint, this.modifier, this.weight, this.value, composer, c, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
