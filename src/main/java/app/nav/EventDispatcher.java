/*
 * Turns a stored string into a Compose content lambda: invoke casts its first argument to
 * Composer, ignores the second, calls the composable chosen by kind with changed flags rebuilt
 * from 1, and always returns Unit. Both fields are final, so an instance always draws the same
 * string with the same composable.
 */
package app.nav;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.auth.AuthScreensKt;
import app.discover.DiscoverUi;
import app.lore.LoreUi;
import app.saves.ui.SavesScreenKtKt;
import app.ui.UiHelpers;

import detail.DetailComposables;

/**
 * Draws one text composable for the stored string, chosen by kind. Kinds 0 to 12 each have a
 * target, and any other kind, including negatives, falls through to the detail tag chip. Kinds 8,
 * 10, 11 and 12 (RewardsScreens.showLabel, app.ui2.ComposeHelpers' labels: composables no file
 * holds) are left out: they draw nothing.
 */
public final class EventDispatcher implements Function2 {

    /**
     * Fixed at construction; a kind of 13, for example, lands in default and draws
     * DetailComposables.TagChip.
     */
    public final int kind;
    public final String nameString;

    /**
     * The first int argument is not stored; only the second becomes kind, so new
     * EventDispatcher(s, 7, 3) calls DiscoverUi.showText.
     */
    public EventDispatcher(String str, int i, int i2) {
        this.kind = i2;
        this.nameString = str;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // Every branch passes updateChangedFlags(1), so the same flag value reaches each
                // target regardless of kind.
                MainScreenKt.comingSoon(this.nameString, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                AuthScreensKt.formLabel(this.nameString, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 2:
                UiHelpers.CaptionText(this.nameString, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 3:
                DiscoverUi.showText(this.nameString, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 4:
                // Kinds 4, 5 and 6 all go to LoreUi, each to a different composable.
                LoreUi.EmptyText(this.nameString, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 5:
                LoreUi.SubLabel(this.nameString, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 6:
                LoreUi.SecretItem(this.nameString, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 7:
                UiHelpers.TitleText(this.nameString, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            // These empty cases still reach the shared return, so invoking such an instance
            // returns Unit without touching the Composer.
            case 8:
                break;
            case 9:
                SavesScreenKtKt.showMessage(this.nameString, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 10:
                break;
            case 11:
                break;
            case 12:
                break;
            default:
                DetailComposables.TagChip(this.nameString, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
