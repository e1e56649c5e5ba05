package app.gardefen;

import ai.zalbemex.meeto.android.data.network.UserSettingsDto;

import ai.weic.rogue.R;

import androidx.compose.material3.SwitchKt;

import app.sequence.SequenceCallback;

import app.ui.common.ComposeHelpers;

import app.util2.AppUtils;

import core.Unit;

import functions.Action0;
import functions.ComposeFunction1;
import functions.ComposeFunction2;

import material.ButtonComponents;
import material.TextComponents;

import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.EmptyMarker;

import settings.SettingsViewModel;

import style.TextStyle;

import app.ui.theme.ColorPalette;
import theme.TextStyleTokens;
import theme.ThemeTextStyles;

/**
 * classId picks the body and also decides what $state holds: a GardeFenViewModel for 0, a String
 * for 1, and a SettingsViewModel for 2.
 */
public final class ScreenContent implements ComposeFunction2 {
    // Selects which of the merged composable bodies runs.
    public final int classId;
    public final Object $state;

    public ScreenContent(Object state, int classId) {
        this.classId = classId;
        this.$state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.classId;
        EmptyMarker empty = ComposerDefaults.Empty;
        Object state = this.$state;
        Unit unit = Unit.INSTANCE;
        Composer composer;
        switch (classId) {
            case 0: {
                composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                GardeFenViewModel gardeFenViewModel = (GardeFenViewModel) state;
                // The whole body is skipped, remembered callback included, only when the low two
                // bits are exactly 2 and the composer reports that it may skip.
                if ((changed & 3) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-518368259);
                    boolean invalid$iv = composer.changed(gardeFenViewModel);
                    Object it$iv = composer.rememberedValue();
                    // The callback is rebuilt only when the view model changed or the slot is
                    // still empty. Otherwise recompositions reuse the same instance.
                    if (invalid$iv || it$iv == empty) {
                        // Id 2 is the ActionCallback branch that clears finished and starts a
                        // coroutine only when nothing is loading.
                        it$iv = new ActionCallback(gardeFenViewModel, 2);
                        composer.updateRememberedValue(it$iv);
                    }
                    Action0 onClick$iv = (Action0) it$iv;
                    composer.endReplaceGroup(false);
                    ButtonComponents.TextButton(onClick$iv, null, false, null, null, null, ComposableSingletons.restartButtonLambda, composer, 805306368, 510);
                }
                return unit;
            }
            case 1: {
                composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The String state becomes the single format argument of the delete message.
                    String text$iv = ComposeHelpers.stringResourceFormatted(R.string.mine_delete_message_format, new Object[]{(String) state}, composer);
                    TextStyle defaultStyle = ThemeTextStyles.DEFAULT;
                    TextStyle style$iv$iv = ThemeTextStyles.styleOf(TextStyleTokens.Body, null, AppUtils.intToPackedLong(22), 2);
                    TextComponents.Text(text$iv, null, ColorPalette.Color14, 0L, 0L, null, 0L, 0, false, 0, 0, style$iv$iv, composer, 384, 0, 65530);
                }
                return unit;
            }
            case 2: {
                composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                SettingsViewModel settingsViewModel = (SettingsViewModel) state;
                if ((changed & 3) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The switch position is read from the current settings on every run and is
                    // not remembered.
                    boolean gameRemainEnabled = ((UserSettingsDto) settingsViewModel.userSettings.getValue()).getNotifyNewAdventure();
                    composer.startReplaceGroup(-50310128);
                    boolean invalid$iv = composer.changed(settingsViewModel);
                    Object it$iv = composer.rememberedValue();
                    if (invalid$iv || it$iv == empty) {
                        // This callback is keyed on the settings view model alone.
                        it$iv = new SequenceCallback(settingsViewModel, 14);
                        composer.updateRememberedValue(it$iv);
                    }
                    ComposeFunction1 onCheckedChange$iv = (ComposeFunction1) it$iv;
                    composer.endReplaceGroup(false);
                    SwitchKt.Switch(gameRemainEnabled, onCheckedChange$iv, null, false, null, composer, 0, 124);
                }
                return unit;
            }
            default: {
                composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    throw null;
                }
                composer.skipToGroupEnd();
                return unit;
            }
        }
    }
}
