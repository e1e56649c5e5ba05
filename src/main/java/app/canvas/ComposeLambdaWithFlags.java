package app.canvas;

/**
 * Callback that draws ActionMenu again from the captured values.
 */
public final class ComposeLambdaWithFlags implements tb.e_2 {
    public final boolean canEdit;
    public final boolean canDelete;
    public final tb.a_2 onEdit;
    public final tb.a_2 onDelete;
    public final PlaybackState state;
    public final boolean loading;
    public final tb.a_2 onPlay;
    public final tb.a_2 onStop;
    public final tb.a_2 onReset;
    public final boolean hasSelection;
    public final tb.a_2 onCopy;
    public final tb.a_2 onPaste;
    public final boolean pinned;
    public final tb.a_2 onPin;
    public final String title;
    public final String subtitle;
    public final tb.a_2 onDismiss;

    public ComposeLambdaWithFlags(boolean canEdit, boolean canDelete, tb.a_2 onEdit, tb.a_2 onDelete, PlaybackState playbackState, boolean loading, tb.a_2 onPlay, tb.a_2 onStop, tb.a_2 onReset, boolean hasSelection, tb.a_2 onCopy, tb.a_2 onPaste, boolean pinned, tb.a_2 onPin, String title, String subtitle, tb.a_2 onDismiss, int changed) {
        this.canEdit = canEdit;
        this.canDelete = canDelete;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.state = playbackState;
        this.loading = loading;
        this.onPlay = onPlay;
        this.onStop = onStop;
        this.onReset = onReset;
        this.hasSelection = hasSelection;
        this.onCopy = onCopy;
        this.onPaste = onPaste;
        this.pinned = pinned;
        this.onPin = onPin;
        this.title = title;
        this.subtitle = subtitle;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer. Its value is ignored, but any other type throws
        // ClassCastException.
        w1.p_2 composer = (w1.p_2) obj;
        ((Integer) obj2).intValue();
        // The seventeen values are passed in constructor order, so a new parameter must be added
        // to the fields, the constructor and this call together.
        CanvasScreenKt.ActionMenu(this.canEdit, this.canDelete, this.onEdit, this.onDelete, this.state, this.loading, this.onPlay, this.onStop, this.onReset, this.hasSelection, this.onCopy, this.onPaste, this.pinned, this.onPin, this.title, this.subtitle, this.onDismiss, composer, w1.w_2.E(1));
        return gb.z_2.a;
    }
}
