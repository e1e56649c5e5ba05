/*
 * Replays a CanvasScreen call from a stored snapshot of its thirteen arguments, as a Function2
 * taking a Composer and a flags integer. Each invoke passes the snapshot in the constructor's
 * order, so one instance always composes the same screen state. A different state needs a new
 * instance, since every field is final.
 */
package app.canvas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.catalog.WorldRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final WorldRepository repository;
    public final String sceneName;
    public final Function0 onBack;
    public final Function1 onSceneChange;
    public final Function0 onSubmit;
    public final boolean enabled;
    public final Function1 onSelect;
    public final Function0 onRetry;
    public final Function1 onImage;
    public final Function0 onEdit;
    public final Function0 onDelete;
    public final Integer count;
    public final Modifier modifier;

    public ComposeLambda(WorldRepository repository, String sceneName, Function0 onBack, Function1 onSceneChange, Function0 onSubmit, boolean enabled, Function1 onSelect, Function0 onRetry, Function1 onImage, Function0 onEdit, Function0 onDelete, Integer count, Modifier modifier, int changed) {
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
        // obj must be a Composer and obj2 a non-null Integer; obj2 is unboxed but its value is not
        // used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // updateChangedFlags always receives the constant 1 and the last argument is always 0, so
        // the flags integer given to invoke has no effect on this call.
        CanvasScreenKt.CanvasScreen(this.repository, this.sceneName, this.onBack, this.onSceneChange, this.onSubmit, this.enabled, this.onSelect, this.onRetry, this.onImage, this.onEdit, this.onDelete, this.count, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
