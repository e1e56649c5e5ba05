/*
 * Replays an ActionMenu call from seventeen captured values, as a Function2 taking a Composer and
 * a flags integer. The constructor, the field list and the ActionMenu call all use the same order,
 * so adding or moving a parameter means changing all three together. Flags come from the constant
 * passed to updateChangedFlags, never from the integer given to invoke.
 */
package app.canvas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWithFlags implements Function2 {
    public final boolean canEdit;
    public final boolean canDelete;
    public final Function0 onEdit;
    public final Function0 onDelete;
    public final PlaybackState state;
    public final boolean loading;
    public final Function0 onPlay;
    public final Function0 onStop;
    public final Function0 onReset;
    public final boolean hasSelection;
    public final Function0 onCopy;
    public final Function0 onPaste;
    public final boolean pinned;
    public final Function0 onPin;
    public final String title;
    public final String subtitle;
    public final Function0 onDismiss;

    public ComposeLambdaWithFlags(boolean canEdit, boolean canDelete, Function0 onEdit, Function0 onDelete, PlaybackState playbackState, boolean loading, Function0 onPlay, Function0 onStop, Function0 onReset, boolean hasSelection, Function0 onCopy, Function0 onPaste, boolean pinned, Function0 onPin, String title, String subtitle, Function0 onDismiss, int changed) {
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
        // obj must be a Composer and obj2 a non-null Integer, or the cast or the unboxing on the
        // next line throws.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Values are passed exactly as captured: null title or subtitle strings and the stored
        // PlaybackState reach ActionMenu unchanged, and the trailing 0 is fixed.
        CanvasScreenKt.ActionMenu(this.canEdit, this.canDelete, this.onEdit, this.onDelete, this.state, this.loading, this.onPlay, this.onStop, this.onReset, this.hasSelection, this.onCopy, this.onPaste, this.pinned, this.onPin, this.title, this.subtitle, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
