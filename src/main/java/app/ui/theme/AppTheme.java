package app.ui.theme;

import app.compose.ComposableSingletons;

import e2.ComposableLambda;

import s1.ColorScheme;
import s1.SurfaceComposable;
import s1.TextStyleSet;
import s1.ThemeDefaults;

import v1.ColorTokens;

import w1.Composer;
import w1.RecomposeScope;
import w1.TextStyleProvider;

public abstract class AppTheme {
    /**
     * Built once at class load; the constructor arguments are positional, so moving or swapping an
     * entry changes which slot gets which color.
     */
    public static final ColorScheme colors;

    static {
        TextStyleProvider provider = ThemeDefaults.provider;
        // Color13 fills four slots and Color2 two, so changing either constant affects every slot
        // that uses it.
        colors = new ColorScheme(
                ColorPalette.Color8,
                ColorPalette.Color13,
                ColorPalette.Color9,
                ColorPalette.Color12,
                ColorTokens.token3,
                ColorPalette.Color2,
                ColorPalette.Color14,
                ColorTokens.token10,
                ColorTokens.token6,
                ColorTokens.token18,
                ColorTokens.token7,
                ColorTokens.token19,
                ColorTokens.token8,
                ColorPalette.Color1,
                ColorPalette.Color13,
                ColorPalette.Color2,
                ColorPalette.Color13,
                ColorPalette.Color3,
                ColorPalette.Color14,
                ColorPalette.Color8,
                ColorTokens.token4,
                ColorTokens.token2,
                ColorPalette.Color19,
                ColorPalette.Color12,
                ColorTokens.token1,
                ColorTokens.token5,
                ColorPalette.Color6,
                ColorPalette.Color5,
                ColorTokens.token9,
                ColorTokens.token11,
                ColorTokens.token17,
                ColorTokens.token12,
                ColorTokens.token13,
                ColorTokens.token14,
                ColorTokens.token15,
                ColorTokens.token16
        );
    }

    public static final void ThemedContent(int changed, Composer composer) {
        ComposableLambda composable = ComposableSingletons.composable0;
        composer.startReplaceableGroup(1211945235);
        // When the low bits equal 2 and the composer allows skipping, the body is skipped and the
        // previous output kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TextStyleSet textStyleSet = TextStyles.bodyText;
            SurfaceComposable.invoke(colors, null, textStyleSet, composer, 3462);
        }
        // A non-null scope can be recomposed later; the block it gets reruns this function with
        // the same changed flags.
        RecomposeScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new ThemedContentBlock(changed);
        }
    }
}
