package app.compose.wrap;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.canvas.CanvasScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Generic {@code (String, Function0<Unit>, Modifier, Composer, Int) -> Unit} content lambda.
 * The {@code mode} field selects the target composable.
 */
public final class StringCallbackLambda implements Function2 {
    public final int mode;
    public final String text;
    public final Function0 callback;
    public final Modifier modifier;

    /**
     * The fourth int is ignored. Mode 0 selects TitleDialog and any other value selects
     * RetryPanel. Left out: mode 0 (AppUtils.TitleDialog, which no file holds); it draws nothing.
     */
    public StringCallbackLambda(String text, Function0 callback, Modifier modifier, int unused, int mode) {
        this.mode = mode;
        this.text = text;
        this.callback = callback;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        Composer composer = (Composer) v1;
        ((Integer) v2).intValue();
        switch (mode) {
            case 0: {
                break;
            }
            default: {
                int c = RecomposeScopeImplKt.updateChangedFlags(1);
                CanvasScreenKt.RetryPanel(this.text, this.callback, this.modifier, composer, c);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
