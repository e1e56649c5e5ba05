package app.canvas;

/**
 * Callback that draws ActionButton again from the captured arguments.
 */
public final class ShowOverlayLambda implements tb.e_2 {
    public final int $changed;
    public final int $changed1;
    public final boolean enabled;
    public final tb.a_2 onClick;
    public final String label;
    public final Integer iconRes;
    public final boolean selected;
    public final long color;
    public final p2.p_2 modifier;
    public final tb.e_2 content;

    public ShowOverlayLambda(String label, Integer iconRes, p2.p_2 modifier, long color, boolean enabled, boolean selected, tb.e_2 content, tb.a_2 onClick, int changed, int changed1) {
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
        w1.p_2 composer = (w1.p_2) obj;
        ((Integer) obj2).intValue();
        // OR-ing 1 into $changed sets the lowest flag bit before w1.w_2.E; $changed1 is passed
        // unchanged.
        CanvasScreenKt.ActionButton(this.label, this.iconRes, this.modifier, this.color, this.enabled, this.selected, this.content, this.onClick, composer, w1.w_2.E(this.$changed | 1), this.$changed1);
        return gb.z_2.a;
    }
}
