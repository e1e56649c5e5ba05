/*
 * Adapts stored arguments into a two-argument callable that draws one lore, canvas or timeline
 * composable. The first call argument is cast to the Composer, and the stored subject, action and
 * flag are passed in the order that composable expects. The variant picks the composable and is
 * fixed at construction, so one instance always draws the same thing.
 */
package app.nav;

import ai.zalbemex.meeto.android.data.network.LoreCharacterDto;
import ai.zalbemex.meeto.android.data.network.LoreWorldEntryDto;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.canvas.CanvasScreenKt;
import app.lore.LoreUi;
import app.model.InputMode;

/**
 * Renders one composable chosen by variant. subject and action must match the types that variant
 * casts to. invoke ignores its second argument and always returns Unit. Variant 0
 * (ComposeHelpers.NavItem of a NavEntry) and the default settings tab button
 * (CanvasScreenKt.SettingsTabButton), composables no file holds, are left out: they draw nothing.
 */
public final class ComposableAction implements Function2 {
    public final int variant;
    public final boolean flag;
    public final Object action;
    public final Object subject;

    /**
     * Its int argument is ignored and the variant is always 5, so every instance built here draws
     * OpeningState with the modifier as subject.
     */
    public ComposableAction(int n, Modifier modifier, Function0 action0, boolean bl) {
        this.variant = 5;
        this.flag = bl;
        this.action = action0;
        this.subject = modifier;
    }

    /**
     * This one also ignores its int argument and fixes the variant at 3, so the two strings become
     * the first and second text arguments of TimelineNode.
     */
    public ComposableAction(int n, String string, String string2, boolean bl) {
        this.variant = 3;
        this.subject = string;
        this.action = string2;
        this.flag = bl;
    }

    /**
     * The fifth argument picks the variant and the fourth is ignored. Any value other than 1 to 5
     * draws nothing.
     */
    public ComposableAction(Object object, boolean bl, Object object2, int n, int n2) {
        this.variant = n2;
        this.subject = object;
        this.flag = bl;
        this.action = object2;
    }

    /**
     * For variants 1 to 5 the first argument must be a Composer, or the cast throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.variant) {
            default: {
                break;
            }
            case 5: {
                Function0 action0 = (Function0) this.action;
                Modifier modifier = (Modifier) this.subject;
                Composer composer = (Composer) object;
                // Unlike the other cases, the flag comes first here and the subject last. Each
                // case passes updateChangedFlags(1) as the changed-flags argument.
                CanvasScreenKt.OpeningState(this.flag, action0, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            case 4: {
                InputMode mode = (InputMode) this.subject;
                Function0 action0 = (Function0) this.action;
                Composer composer = (Composer) object;
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                CanvasScreenKt.ModeChip(mode, this.flag, action0, composer, n);
                break;
            }
            case 3: {
                String string = (String) this.subject;
                String string2 = (String) this.action;
                Composer composer = (Composer) object;
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                LoreUi.TimelineNode(string, string2, this.flag, composer, n);
                break;
            }
            case 2: {
                LoreCharacterDto loreCharacterDto = (LoreCharacterDto) this.subject;
                Function0 action0 = (Function0) this.action;
                Composer composer = (Composer) object;
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                LoreUi.CharacterCard(loreCharacterDto, this.flag, action0, composer, n);
                break;
            }
            case 1: {
                LoreWorldEntryDto loreWorldEntryDto = (LoreWorldEntryDto) this.subject;
                Function0 action0 = (Function0) this.action;
                Composer composer = (Composer) object;
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                LoreUi.WorldEntry(loreWorldEntryDto, this.flag, action0, composer, n);
                break;
            }
            case 0: {
            }
        }
        return Unit.INSTANCE;
    }
}
