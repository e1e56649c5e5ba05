package app.compose.wrap;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.auth.AuthScreensKt;
import app.auth.AuthViewModel;
import app.catalog.WorldRepository;
import kotlin.Unit;
import java.util.List;
import app.model.WorldCard;
import app.saves.ui.SavesScreenKtKt;
import app.session.AppBootstrap;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Generic {@code (Composer, Int) -> Unit} content lambda carrying four captured args. The
 * {@code mode} field selects the target composable and how the args are cast. Left out, drawing
 * nothing: modes 0 and 1 (AppUtils.TagEditor, CardEditor) and the default
 * (input.InputScreens.TextEntryDialog), which no file holds.
 */
public final class MultiArgLambda implements Function2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The fifth int is ignored. Modes 0 to 3 cast the captured values per branch, so their types
     * must match the mode or invoke throws ClassCastException.
     */
    public MultiArgLambda(Object first, Object second, Object third, Modifier modifier, int unused, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = modifier;
    }

    /**
     * second and third are stored crosswise: the String goes to third and the callback to second.
     * That is exactly where the default branch reads them.
     */
    public MultiArgLambda(String first, String second, Function1 third, Function0 fourth, int unused) {
        this.mode = 4;
        this.first = first;
        this.third = second;
        this.second = third;
        this.fourth = fourth;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        Composer composer = (Composer) v1;
        ((Integer) v2).intValue();
        switch (mode) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                int c = RecomposeScopeImplKt.updateChangedFlags(3079);
                AuthScreensKt.authContent((Function2) this.first, (AuthViewModel) this.second, (AppBootstrap) this.third, (Modifier) this.fourth, composer, c);
                break;
            }
            case 3: {
                int c = RecomposeScopeImplKt.updateChangedFlags(3073);
                SavesScreenKtKt.showSavesScreen((WorldRepository) this.first, (Function1) this.second, (Function0) this.third, (Modifier) this.fourth, composer, c);
                break;
            }
            default: {
                // Any mode from 4 up reaches this branch.
            }
        }
        return Unit.INSTANCE;
    }
}
