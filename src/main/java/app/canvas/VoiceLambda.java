package app.canvas;

/**
 * Callback that draws ChatInput again from the captured arguments.
 */
public final class VoiceLambda implements tb.e_2 {
    public final a0.k_2 mode;
    public final String text;
    public final boolean enabled;
    public final n2.o_2 draft;
    public final tb.c_2 onSend;
    public final tb.c_2 onChange;
    public final tb.a_2 onCancel;
    public final i2.p_2 modifier;

    public VoiceLambda(String text, a0.k_2 mode, boolean enabled, n2.o_2 draft, tb.c_2 onSend, tb.c_2 onChange, tb.a_2 onCancel, i2.p_2 modifier, int changed) {
        this.text = text;
        this.mode = mode;
        this.enabled = enabled;
        this.draft = draft;
        this.onSend = onSend;
        this.onChange = onChange;
        this.onCancel = onCancel;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w1.p_2 composer = (w1.p_2) obj;
        ((Integer) obj2).intValue();
        // Flags come from the constant 12585985, so every redraw passes the same value.
        CanvasScreenKt.ChatInput(this.text, this.mode, this.enabled, this.draft, this.onSend, this.onChange, this.onCancel, this.modifier, composer, w1.w_2.E(12585985));
        return gb.z_2.a;
    }
}
