package app.compose.wrap;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import app.lore.LoreUi;

import app.saves.ui.SavesTab;

import app.saves.ui.SavesScreenKtKt;

import java.util.List;

import app.ui.UiHelpers;

import kotlin.Function;

import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

/** Restart lambda that calls one of three composables again with updated changed flags. */
public final class ComposableFunction2 implements Function2 {
    // The variant field selects which composable function to call.
    public final int variant;    // 0 = ContentBox, 1 = LoreTabRow, 2 = showTabRow
    public final Object first;   // modifier / tab items / load state
    public final Function second;  // content lambda or selection callback
    /**
     * Meaning depends on variant: for 0 it is the caller's changed flags, and for 1 and 2 it is
     * the value argument.
     */
    public final int bits;
    /**
     * For 0 it is kept but unused (UiHelpers.ContentBox has no default mask), for 1 it becomes
     * the changed flags, and for 2 it is an ordinary argument.
     */
    public final int mask;

    // Constructor for UiHelpers.ContentBox(modifier, content, ...)
    public ComposableFunction2(Modifier modifier, ComposableLambda content, int b, int m) {
        this.variant = 0;
        this.first = modifier;
        this.second = content;
        this.bits = b;
        this.mask = m;
    }

    // Constructor for LoreUi.LoreTabRow(items, value, onSelect, ...)
    public ComposableFunction2(List state, int value, Function1 onSelect, int mask) {
        this.variant = 1;
        this.first = state;
        this.bits = value;
        this.second = onSelect;
        this.mask = mask;
    }

    // Constructor for SavesScreenKt.showTabRow(state, value, mask, onSelect, ...)
    public ComposableFunction2(SavesTab state, int value, int mask, Function1 onSelect, int i) {
        this.variant = 2;
        this.first = state;
        this.bits = value;
        this.mask = mask;
        this.second = onSelect;
    }

    /**
     * The first argument must be the Composer. The second must be a Number, or the cast throws,
     * but its value is ignored.
     */
    @Override
    public final Object invoke(Object invoke, Object obj) {
        // Any variant other than 0 or 1 takes the showTabRow path.
        switch (variant) {
            case 0: {
                // UiHelpers.ContentBox(modifier, content, ...)
                Modifier modifier = (Modifier) first;
                ComposableLambda content = (ComposableLambda) second;
                Composer c = (Composer) invoke;
                ((Number) obj).intValue();
                // OR-ing in 1 sets the force bit, so the restarted call runs instead of skipping.
                UiHelpers.ContentBox(modifier, content, c, RecomposeScopeImplKt.updateChangedFlags(bits | 1));
                break;
            }
            case 1: {
                // LoreUi.LoreTabRow(items, value, onSelect, ...)
                List state = (List) first;
                Function1 onSelect = (Function1) second;
                Composer c = (Composer) invoke;
                ((Number) obj).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1 | mask);
                LoreUi.LoreTabRow(state, bits, onSelect, c, flags);
                break;
            }
            default: {
                // SavesScreenKt.showTabRow(state, value, mask, onSelect, ...)
                SavesTab state = (SavesTab) first;
                Function1 onSelect = (Function1) second;
                Composer c = (Composer) invoke;
                ((Number) obj).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                SavesScreenKtKt.showTabRow(state, bits, mask, onSelect, c, changedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
