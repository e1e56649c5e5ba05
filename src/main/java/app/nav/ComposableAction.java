package app.nav;

import ai.zalbemex.meeto.android.data.network.LoreCharacterDto;
import ai.zalbemex.meeto.android.data.network.LoreWorldEntryDto;

import app.canvas.CanvasScreenKt;
import app.canvas.SettingsTab;
import app.lore.LoreUi;
import app.model.Mode;
import app.ui.common.ComposeHelpers;

/**
 * Renders one composable chosen by variant. subject and action must match the types that variant
 * casts to. invoke ignores its second argument and always returns Unit.
 */
public final class ComposableAction implements tb.e_2 {
    public final int variant;
    public final boolean flag;
    public final Object action;
    public final Object subject;

    /**
     * n is ignored here. variant is fixed at 5, the modifier goes to subject and the click action
     * to action.
     */
    public ComposableAction(int n, i2.p_2 modifier, tb.a_2 action0, boolean bl) {
        this.variant = 5;
        this.flag = bl;
        this.action = action0;
        this.subject = modifier;
    }

    /**
     * n is ignored here. variant is fixed at 3, with two strings for a timeline node.
     */
    public ComposableAction(int n, String string, String string2, boolean bl) {
        this.variant = 3;
        this.subject = string;
        this.action = string2;
        this.flag = bl;
    }

    /**
     * n is ignored here, and n2 picks the variant.
     */
    public ComposableAction(Object object, boolean bl, Object object2, int n, int n2) {
        this.variant = n2;
        this.subject = object;
        this.flag = bl;
        this.action = object2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.variant) {
            // Any variant other than 0 to 5 renders a settings tab button; subject must be a
            // String and action a SettingsTab.
            default: {
                String string = (String) this.subject;
                SettingsTab settingsTab = (SettingsTab) this.action;
                w1.p_2 composer = (w1.p_2) object;
                int n = w1.w_2.E(1);
                CanvasScreenKt.SettingsTabButton(string, this.flag, settingsTab, composer, n);
                break;
            }
            case 5: {
                tb.a_2 action0 = (tb.a_2) this.action;
                i2.p_2 modifier = (i2.p_2) this.subject;
                w1.p_2 composer = (w1.p_2) object;
                // OpeningState takes the flag last, unlike the other calls.
                CanvasScreenKt.OpeningState(w1.w_2.E(1), modifier, action0, composer, this.flag);
                break;
            }
            case 4: {
                Mode mode = (Mode) this.subject;
                tb.a_2 action0 = (tb.a_2) this.action;
                w1.p_2 composer = (w1.p_2) object;
                int n = w1.w_2.E(1);
                CanvasScreenKt.ModeChip(mode, this.flag, action0, composer, n);
                break;
            }
            case 3: {
                String string = (String) this.subject;
                String string2 = (String) this.action;
                w1.p_2 composer = (w1.p_2) object;
                int n = w1.w_2.E(1);
                LoreUi.TimelineNode(string, string2, this.flag, composer, n);
                break;
            }
            case 2: {
                LoreCharacterDto loreCharacterDto = (LoreCharacterDto) this.subject;
                tb.a_2 action0 = (tb.a_2) this.action;
                w1.p_2 composer = (w1.p_2) object;
                int n = w1.w_2.E(1);
                LoreUi.CharacterCard(loreCharacterDto, this.flag, action0, composer, n);
                break;
            }
            case 1: {
                LoreWorldEntryDto loreWorldEntryDto = (LoreWorldEntryDto) this.subject;
                tb.a_2 action0 = (tb.a_2) this.action;
                w1.p_2 composer = (w1.p_2) object;
                int n = w1.w_2.E(1);
                LoreUi.WorldEntry(loreWorldEntryDto, this.flag, action0, composer, n);
                break;
            }
            case 0: {
                NavEntry navEntry = (NavEntry) this.subject;
                tb.a_2 action0 = (tb.a_2) this.action;
                w1.p_2 composer = (w1.p_2) object;
                int n = w1.w_2.E(1);
                ComposeHelpers.NavItem(navEntry, this.flag, action0, composer, n);
            }
        }
        return gb.z_2.a;
    }
}
