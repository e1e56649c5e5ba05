package app.canvas;

/**
 * Callback that draws CanvasScreen again from the captured arguments.
 */
public final class ComposeLambda implements tb.e_2 {
    public final f.h0 repository;
    public final String sceneName;
    public final tb.a_2 onBack;
    public final tb.c_2 onSceneChange;
    public final tb.a_2 onSubmit;
    public final boolean enabled;
    public final tb.c_2 onSelect;
    public final tb.a_2 onRetry;
    public final tb.c_2 onImage;
    public final tb.a_2 onEdit;
    public final tb.a_2 onDelete;
    public final Integer count;
    public final i2.p_2 modifier;

    public ComposeLambda(f.h0 repository, String sceneName, tb.a_2 onBack, tb.c_2 onSceneChange, tb.a_2 onSubmit, boolean enabled, tb.c_2 onSelect, tb.a_2 onRetry, tb.c_2 onImage, tb.a_2 onEdit, tb.a_2 onDelete, Integer count, i2.p_2 modifier, int changed) {
        this.repository = repository;
        this.sceneName = sceneName;
        this.onBack = onBack;
        this.onSceneChange = onSceneChange;
        this.onSubmit = onSubmit;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
        this.onImage = onImage;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.count = count;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer. Its value is ignored, but any other type throws
        // ClassCastException before drawing.
        w1.p_2 composer = (w1.p_2) obj;
        ((Integer) obj2).intValue();
        // Flags are always built from the constant 1, never from the caller's value.
        CanvasScreenKt.CanvasScreen(this.repository, this.sceneName, this.onBack, this.onSceneChange, this.onSubmit, this.enabled, this.onSelect, this.onRetry, this.onImage, this.onEdit, this.onDelete, this.count, this.modifier, composer, w1.w_2.E(1));
        return gb.z_2.a;
    }
}
