package app.canvas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.model.Image;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShowLambda implements Function2 {
    public final int variant;
    public final Image image;
    public final boolean flag;
    public final Function0 onAction;

    public ShowLambda(Image image, boolean flag, Function0 onAction, int changed, int variant) {
        this.variant = variant;
        this.image = image;
        this.flag = flag;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Variant 0 draws ImageThumbnail; any other variant passed the same arguments to a composable
        // of the same shape that R8 moved (nd.b_2.j), which is ImageThumbnail here too. Both build
        // their flags from the constant 1.
        switch (this.variant) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                CanvasScreenKt.ImageThumbnail(this.image, this.flag, this.onAction, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                CanvasScreenKt.ImageThumbnail(this.image, this.flag, this.onAction, composer, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
