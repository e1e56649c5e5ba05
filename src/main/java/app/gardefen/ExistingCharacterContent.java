/*
 * Renders either the title or the body text of the existing-character message as a Compose
 * function of composer and changed flags. There are two shared instances: EXISTING_TITLE with
 * classId 0 and EXISTING_BODY with classId 1. Each invoke() either skips its group or emits one
 * Text built from a string resource, a palette color and a theme style.
 */
package app.gardefen;

import ai.weic.rogue.R;

import app.ui.common.ComposeHelpers;

import core.Unit;

import font.FontFamilies;

import functions.ComposeFunction2;

import material.TextComponents;

import runtime.Composer;

import style.TextStyle;

import app.ui.theme.ColorPalette;
import theme.TextStyleTokens;
import theme.ThemeTextStyles;

public final class ExistingCharacterContent implements ComposeFunction2 {
    public static final ExistingCharacterContent EXISTING_TITLE;
    public static final ExistingCharacterContent EXISTING_BODY;
    // Selects which of the merged composable bodies runs.
    public final int classId;

    public ExistingCharacterContent(int classId) {
        this.classId = classId;
    }

    static {
        EXISTING_TITLE = new ExistingCharacterContent(0);
        EXISTING_BODY = new ExistingCharacterContent(1);
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                // When the two low bits of the changed flags equal 2, e.g. 6 & 3 = 2, and the
                // composer reports it may skip, the group is skipped and no text is emitted.
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    if (composer.skipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                String stringResource = ComposeHelpers.stringResource(R.string.gardefen_existing_title, composer);
                TextStyle defaultStyle = ThemeTextStyles.DEFAULT;
                // The title uses the Title token with the default font family.
                TextStyle titleStyle = ThemeTextStyles.styleOf(TextStyleTokens.Title, FontFamilies.Default, 0L, 4);
                TextComponents.Text(stringResource, null, ColorPalette.Color12, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 384, 0, 65530);
                return Unit.INSTANCE;
            // Any classId other than 0 renders the body text, with the same skip check as the
            // title.
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    if (composer2.skipping()) {
                        composer2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                String stringResource2 = ComposeHelpers.stringResource(R.string.gardefen_existing_body, composer2);
                TextStyle defaultStyle2 = ThemeTextStyles.DEFAULT;
                TextStyle bodyStyle = ThemeTextStyles.styleWithWeight(TextStyleTokens.Body, null, 6);
                TextComponents.Text(stringResource2, null, ColorPalette.Color14, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer2, 384, 0, 65530);
                return Unit.INSTANCE;
        }
    }
}
