package app.canvas;

public final class ShowLambda implements tb.e_2 {
    public final int variant;
    public final a0.k0_2 image;
    public final boolean flag;
    public final tb.a_2 onAction;

    public ShowLambda(a0.k0_2 image, boolean flag, tb.a_2 onAction, int changed, int variant) {
        this.variant = variant;
        this.image = image;
        this.flag = flag;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w1.p_2 composer = (w1.p_2) obj;
        ((Integer) obj2).intValue();
        // Variant 0 draws ImageThumbnail; any other variant passes the same arguments to nd.b_2.j.
        // Both build their flags from the constant 1.
        switch (this.variant) {
            case 0:
                int updateChangedFlags = w1.w_2.E(1);
                CanvasScreenKt.ImageThumbnail(this.image, this.flag, this.onAction, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = w1.w_2.E(1);
                nd.b_2.j(this.image, this.flag, this.onAction, composer, updateChangedFlags2);
                break;
        }
        return gb.z_2.a;
    }
}
