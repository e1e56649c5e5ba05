/*
 * Holds two untyped values and a mode; invoke picks one composable by mode and casts the values to
 * that target's parameter types. Because the fields are Object, a wrong type is not caught by the
 * constructor. It throws ClassCastException only when invoke reaches the matching branch. Every
 * drawing branch passes the Composer and a changed mask built from the constant 1.
 */
package app.compose.wrap;

import ai.zalbemex.meeto.android.data.network.RewardDayDto;
import ai.zalbemex.meeto.android.model.HeroItem;
import app.canvas.CanvasScreenKt;
import app.canvas.Prose;
import app.canvas.SettingsTab;
import app.gardefen.GardeFenViewModel;
import androidx.compose.runtime.RememberManager;
import detail.DetailComposables;
import kotlin.Unit;
import app.home.HomeComponents;
import app.model.Image;
import app.model.OpeningInput;
import app.model.UserImage;
import app.model.WorldTimelineItem;
import rewards.RewardsScreens;
import app.saves.ui.SavesScreenKtKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import app.ui.UiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SlotWriter;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Generic two-argument lambda carrying two captured values plus a {@code mode} selector. Most
 * modes are {@code (Composer, Int) -> Unit} content bodies that forward the captured values to a
 * composable; mode 7 instead takes a slot index and a value and dispatches on the value's type.
 * Left out: mode 0 (AppUtils.PlotTypeChooser, which no file holds; it draws nothing) and mode 7
 * (ComposerKt's private removeData and RememberEventDispatcher's private lists; it throws).
 * The mode 7 dispatcher is named by its interface, RememberManager: javac can't read the class.
 */
public final class ModeSwitchLambda implements Function2 {
    /**
     * Mode 1 draws ItemEntry, 2 showHeroCard, 3 RewardDayCard, 4 showImageTile, 5 ProseBlock, 6
     * ImagePanel, and 7 throws. Any other value, negatives and 8 upward included, draws
     * HistoryItem.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    /**
     * The leading int is not stored; the mode comes from the second parameter, and both values are
     * kept without any type check.
     */
    public ModeSwitchLambda(int unused, int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes mode at 7, so an instance built this way can only reach the mode 7 branch of invoke.
     */
    public ModeSwitchLambda(RememberManager itemBound, SlotWriter stateBinding) {
        this.mode = 7;
        this.first = itemBound;
        this.second = stateBinding;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // Each drawing branch casts arg1 before unboxing arg2, so a wrong composer argument fails
        // first with ClassCastException.
        switch (mode) {
            case 0: {
                Composer composer = (Composer) arg1;
                ((Integer) arg2).intValue();
                break;
            }
            case 1: {
                Composer composer = (Composer) arg1;
                ((Integer) arg2).intValue();
                int c = RecomposeScopeImplKt.updateChangedFlags(1);
                UiHelpers.ItemEntry((GardeFenViewModel) this.first, (OpeningInput) this.second, composer, c);
                break;
            }
            case 2: {
                Composer composer = (Composer) arg1;
                ((Integer) arg2).intValue();
                int c = RecomposeScopeImplKt.updateChangedFlags(1);
                HomeComponents.INSTANCE.showHeroCard((HeroItem) this.first, (Function0) this.second, composer, c);
                break;
            }
            case 3: {
                Composer composer = (Composer) arg1;
                ((Integer) arg2).intValue();
                int c = RecomposeScopeImplKt.updateChangedFlags(1);
                RewardsScreens.RewardDayCard((RewardDayDto) this.first, (Modifier) this.second, composer, c);
                break;
            }
            case 4: {
                Composer composer = (Composer) arg1;
                ((Integer) arg2).intValue();
                int c = RecomposeScopeImplKt.updateChangedFlags(1);
                SavesScreenKtKt.showImageTile((UserImage) this.first, (Function0) this.second, composer, c);
                break;
            }
            case 5: {
                Composer composer = (Composer) arg1;
                ((Integer) arg2).intValue();
                int c = RecomposeScopeImplKt.updateChangedFlags(1);
                CanvasScreenKt.ProseBlock((Prose) this.first, (SettingsTab) this.second, composer, c);
                break;
            }
            case 6: {
                Composer composer = (Composer) arg1;
                ((Integer) arg2).intValue();
                int c = RecomposeScopeImplKt.updateChangedFlags(1);
                CanvasScreenKt.ImagePanel((Image) this.first, (Modifier) this.second, composer, c);
                break;
            }
            // This branch reads neither argument, so it throws the same exception whatever is
            // passed, null included.
            case 7: {
                throw new UnsupportedOperationException("mode 7 is left out of the build");
            }
            default: {
                Composer composer = (Composer) arg1;
                ((Integer) arg2).intValue();
                int c = RecomposeScopeImplKt.updateChangedFlags(1);
                // The first value must be a WorldTimelineItem and the second a Function0, or the
                // casts throw here.
                DetailComposables.HistoryItem((WorldTimelineItem) this.first, (Function0) this.second, composer, c);
            }
        }
        // Every branch that does not throw ends here with Unit.
        return Unit.INSTANCE;
    }
}
