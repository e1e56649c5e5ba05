package app.compose.wrap;

import ai.zalbemex.meeto.android.data.network.RewardDayDto;
import ai.zalbemex.meeto.android.model.HeroItem;
import app.canvas.CanvasScreenKt;
import app.canvas.Prose;
import app.canvas.SettingsTab;
import app.gardefen.GardeFenViewModel;
import com.google.android.gms.internal.ads.m8_2;
import detail.DetailComposables;
import gb.z_2;
import app.home.HomeComponents;
import app.model.Image;
import app.model.OpeningInput;
import app.model.UserImage;
import app.model.WorldTimelineItem;
import rewards.RewardsScreens;
import app.saves.ui.SavesScreenKt;
import tb.a_2;
import tb.c_2;
import tb.e_2;
import app.ui.UiHelpers;
import app.util.AppUtils;
import w1.c2_2;
import w1.p1;
import w1.u1_2;
import w1.w_2;

/**
 * Generic two-argument lambda carrying two captured values plus a {@code mode} selector. Most
 * modes are {@code (Composer, Int) -> Unit} content bodies that forward the captured values to a
 * composable; mode 7 instead takes a slot index and a value and dispatches on the value's type.
 */
public final class ModeSwitchLambda implements e_2 {
    public final int mode;
    public final Object first;
    public final Object second;

    /**
     * The first int is ignored. The mode decides how first and second are cast, so their types
     * must suit it or invoke throws ClassCastException.
     */
    public ModeSwitchLambda(int unused, int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * This is the only constructor for mode 7. In that mode, the two arguments are a position and
     * a value rather than a composer and flags.
     */
    public ModeSwitchLambda(m8_2 itemBound, c2_2 stateBinding) {
        this.mode = 7;
        this.first = itemBound;
        this.second = stateBinding;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        switch (mode) {
            case 0: {
                w1.p_2 composer = (w1.p_2) arg1;
                ((Integer) arg2).intValue();
                int c = w_2.E(1);
                // Unlike the other modes, this target takes the flags first, and takes second
                // before first.
                AppUtils.PlotTypeChooser(c, (i2.p_2) this.second, (c_2) this.first, composer);
                break;
            }
            case 1: {
                w1.p_2 composer = (w1.p_2) arg1;
                ((Integer) arg2).intValue();
                int c = w_2.E(1);
                UiHelpers.ItemEntry((GardeFenViewModel) this.first, (OpeningInput) this.second, composer, c);
                break;
            }
            case 2: {
                w1.p_2 composer = (w1.p_2) arg1;
                ((Integer) arg2).intValue();
                int c = w_2.E(1);
                HomeComponents.showHeroCard((HeroItem) this.first, (a_2) this.second, composer, c);
                break;
            }
            case 3: {
                w1.p_2 composer = (w1.p_2) arg1;
                ((Integer) arg2).intValue();
                int c = w_2.E(1);
                RewardsScreens.RewardDayItem((RewardDayDto) this.first, (i2.p_2) this.second, composer, c);
                break;
            }
            case 4: {
                w1.p_2 composer = (w1.p_2) arg1;
                ((Integer) arg2).intValue();
                int c = w_2.E(1);
                SavesScreenKt.showSaveTitle((UserImage) this.first, (a_2) this.second, composer, c);
                break;
            }
            case 5: {
                w1.p_2 composer = (w1.p_2) arg1;
                ((Integer) arg2).intValue();
                int c = w_2.E(1);
                CanvasScreenKt.FormattedMessage((Prose) this.first, (SettingsTab) this.second, composer, c);
                break;
            }
            case 6: {
                w1.p_2 composer = (w1.p_2) arg1;
                ((Integer) arg2).intValue();
                int c = w_2.E(1);
                CanvasScreenKt.ImagePanel((Image) this.first, (i2.p_2) this.second, composer, c);
                break;
            }
            case 7: {
                m8_2 bound = (m8_2) this.first;
                c2_2 state = (c2_2) this.second;
                // arg1 must be an Integer here. A value that is none of the three checked types is
                // ignored.
                int pos = (Integer) arg1;
                if (arg2 instanceof w1.j_2) {
                    w1.j_2 dispose = (w1.j_2) arg2;
                    ((y1.e_2) bound.g).b(dispose);
                } else if (arg2 instanceof u1_2) {
                    u1_2 location = (u1_2) arg2;
                    // A location whose a is a w1.n_2 is skipped entirely. Otherwise f gets state,
                    // pos and the value before bound.d runs, and the p1 branch keeps the same
                    // order.
                    if (!(location.a instanceof w1.n_2)) {
                        w1.q_2.f(state, pos, arg2);
                        bound.d(location);
                    }
                } else if (arg2 instanceof p1) {
                    w1.q_2.f(state, pos, arg2);
                    ((p1) arg2).d();
                }
                // Mode 7 returns here, so it never reaches the Composer cast used by the other
                // modes.
                return z_2.a;
            }
            default: {
                w1.p_2 composer = (w1.p_2) arg1;
                ((Integer) arg2).intValue();
                int c = w_2.E(1);
                // Mode 8 and any other unlisted value end up here.
                DetailComposables.HistoryItem((WorldTimelineItem) this.first, (a_2) this.second, composer, c);
            }
        }
        return z_2.a;
    }
}
