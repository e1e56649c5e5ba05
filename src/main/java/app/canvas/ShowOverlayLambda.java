/*
 * Replays an ActionButton call from eight captured arguments and two change masks, as a Function2
 * taking a Composer and a flags integer. Unlike the snapshot lambdas that use a constant, this one
 * derives its flags from the masks given at construction. Two instances with the same arguments
 * can therefore still pass different flags.
 */
package app.canvas;

public final class ShowOverlayLambda implements kotlin.jvm.functions.Function2 {
    public final int $changed;
    public final int $changed1;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onClick;
    public final String label;
    public final Integer iconRes;
    public final boolean selected;
    public final long color;
    public final androidx.compose.ui.graphics.Color modifier;
    public final kotlin.jvm.functions.Function2 content;

    public ShowOverlayLambda(String label, Integer iconRes, androidx.compose.ui.graphics.Color modifier, long color, boolean enabled, boolean selected, kotlin.jvm.functions.Function2 content, kotlin.jvm.functions.Function0 onClick, int changed, int changed1) {
        this.label = label;
        this.iconRes = iconRes;
        this.modifier = modifier;
        this.color = color;
        this.enabled = enabled;
        this.selected = selected;
        this.content = content;
        this.onClick = onClick;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer cast and the unboxing of obj2 throw if either argument has the wrong type
        // or obj2 is null.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing 1 into $changed sets the lowest flag bit before updateChangedFlags; $changed1 is passed
        // unchanged.
        CanvasScreenKt.ActionButton(this.label, this.iconRes, this.modifier, this.color, this.enabled, this.selected, this.content, this.onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
        // For example, a $changed of 6 becomes 7 before updateChangedFlags, while 7 stays 7.
        return kotlin.Unit.INSTANCE;
    }
}
