package app.compose.wrap;

import app.auth.AuthScreens;
import app.auth.AuthViewModel;
import app.catalog.WorldRepository;
import gb.z_2;
import input.InputScreens;
import java.util.List;
import app.model.WorldCard;
import app.saves.ui.SavesScreenKt;
import app.session.AppBootstrap;
import tb.a_2;
import tb.c_2;
import tb.e_2;
import app.util.AppUtils;
import w1.w_2;

/**
 * Generic {@code (Composer, Int) -> Unit} content lambda carrying four captured args. The
 * {@code mode} field selects the target composable and how the args are cast.
 */
public final class MultiArgLambda implements e_2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The fifth int is ignored. Modes 0 to 3 cast the captured values per branch, so their types
     * must match the mode or invoke throws ClassCastException.
     */
    public MultiArgLambda(Object first, Object second, Object third, i2.p_2 modifier, int unused, int mode) {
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
    public MultiArgLambda(String first, String second, c_2 third, a_2 fourth, int unused) {
        this.mode = 4;
        this.first = first;
        this.third = second;
        this.second = third;
        this.fourth = fourth;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        w1.p_2 composer = (w1.p_2) v1;
        ((Integer) v2).intValue();
        switch (mode) {
            case 0: {
                int c = w_2.E(49);
                AppUtils.TagEditor((List) this.first, (c_2) this.second, (c_2) this.third, (i2.p_2) this.fourth, composer, c);
                break;
            }
            case 1: {
                int c = w_2.E(1);
                AppUtils.CardEditor((WorldCard) this.first, (c_2) this.second, (a_2) this.third, (i2.p_2) this.fourth, composer, c);
                break;
            }
            case 2: {
                int c = w_2.E(3079);
                AuthScreens.authContent((e_2) this.first, (AuthViewModel) this.second, (AppBootstrap) this.third, (i2.p_2) this.fourth, composer, c);
                break;
            }
            case 3: {
                int c = w_2.E(3073);
                SavesScreenKt.showSavesScreen((WorldRepository) this.first, (c_2) this.second, (a_2) this.third, (i2.p_2) this.fourth, composer, c);
                break;
            }
            default: {
                // Any mode from 4 up reaches this branch. The E constants are fixed per branch and
                // ignore the incoming int.
                int c2 = w_2.E(3073);
                InputScreens.TextEntryDialog((String) this.first, (String) this.third, (c_2) this.second, (a_2) this.fourth, composer, c2);
            }
        }
        return z_2.a;
    }
}
