/*
 * Holds the arguments of one of three composable calls and replays that call when invoked as a
 * Function2 of composer and changed flags. The constructor used fixes classId and decides what
 * each shared Object slot holds. invoke() casts the slots back under the same mapping, so a slot
 * holding the wrong type fails with ClassCastException only at invoke time.
 */
package app.gardefen;

import app.canvas.SettingsTab;

import app.catalog.WorldRepository;

import app.home.HomeComponents;

import app.model.ChannelType;

import app.ui.UiHelpers;

import app.util2.AppUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ComposableDispatcher implements Function2 {
    // Selects which of the merged composable bodies runs.
    public final int classId;
    public final Object target;
    public final Object text;
    public final Object items;
    public final boolean enabled;
    public final Function1 onChange;
    public final Object extra;

    /**
     * classId 1 is for the filter group: the onSelect callback goes into extra, and the trailing
     * changed argument is not stored.
     */
    public ComposableDispatcher(ChannelType channelType, String text, List list, boolean enabled, Function1 onChange, Function1 onSelect, int changed) {
        this.classId = 1;
        this.target = channelType;
        this.text = text;
        this.items = list;
        this.enabled = enabled;
        this.onChange = onChange;
        this.extra = onSelect;
    }

    /**
     * classId 0 is for the character creation screen: items holds the Function0 action and extra
     * holds the Modifier.
     */
    public ComposableDispatcher(WorldRepository worldRepository, String text, Function0 action, Function1 onChange, Modifier modifier, boolean enabled, int changed) {
        this.classId = 0;
        this.target = worldRepository;
        this.text = text;
        this.items = action;
        this.onChange = onChange;
        this.extra = modifier;
        this.enabled = enabled;
    }

    /**
     * classId 2 is for the level sheet: text holds a Function1, while items and extra hold the two
     * Function0 actions in that order.
     */
    public ComposableDispatcher(SettingsTab settingsTab, Function1 onChange, boolean enabled, Function1 onSelect, Function0 action, Function0 secondAction, int changed) {
        this.classId = 2;
        this.target = settingsTab;
        this.onChange = onChange;
        this.enabled = enabled;
        this.text = onSelect;
        this.items = action;
        this.extra = secondAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                UiHelpers.CharacterCreationScreen((WorldRepository) this.target, (String) this.text, (Function0) this.items, this.onChange, (Modifier) this.extra, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(24577));
                break;
            case 1:
                HomeComponents.INSTANCE.showFilterGroup((ChannelType) this.target, (String) this.text, (List) this.items, this.enabled, this.onChange, (Function1) this.extra, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            // Any classId other than 0 or 1 renders the level sheet.
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                AppUtils.LevelSheet((SettingsTab) this.target, this.onChange, this.enabled, (Function1) this.text, (Function0) this.items, (Function0) this.extra, composer2, RecomposeScopeImplKt.updateChangedFlags(221185));
                break;
        }
        return Unit.INSTANCE;
    }
}
