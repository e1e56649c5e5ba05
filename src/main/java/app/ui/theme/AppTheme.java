package app.ui.theme;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.Typography;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

public abstract class AppTheme {
    /**
     * Built once at class load; the constructor arguments are positional, so moving or swapping an
     * entry changes which slot gets which color.
     */
    public static final ColorScheme colors;

    static {
        ProvidableCompositionLocal<TextStyle> provider = TextKt.getLocalTextStyle();
        // Color13 fills four slots and Color2 two, so changing either constant affects every slot
        // that uses it.
        colors = ColorTokens.colorScheme(
                ColorPalette.Color8,
                ColorPalette.Color13,
                ColorPalette.Color9,
                ColorPalette.Color12,
                ColorTokens.InversePrimary,
                ColorPalette.Color2,
                ColorPalette.Color14,
                ColorTokens.SecondaryContainer,
                ColorTokens.OnSecondaryContainer,
                ColorTokens.Tertiary,
                ColorTokens.OnTertiary,
                ColorTokens.TertiaryContainer,
                ColorTokens.OnTertiaryContainer,
                ColorPalette.Color1,
                ColorPalette.Color13,
                ColorPalette.Color2,
                ColorPalette.Color13,
                ColorPalette.Color3,
                ColorPalette.Color14,
                ColorPalette.Color8,
                ColorTokens.InverseSurface,
                ColorTokens.InverseOnSurface,
                ColorPalette.Color19,
                ColorPalette.Color12,
                ColorTokens.ErrorContainer,
                ColorTokens.OnErrorContainer,
                ColorPalette.Color6,
                ColorPalette.Color5,
                ColorTokens.Scrim,
                ColorTokens.SurfaceBright,
                ColorTokens.SurfaceContainer,
                ColorTokens.SurfaceContainerHigh,
                ColorTokens.SurfaceContainerHighest,
                ColorTokens.SurfaceContainerLow,
                ColorTokens.SurfaceContainerLowest,
                ColorTokens.SurfaceDim
        );
    }

    public static final void ThemedContent(ComposableLambda content, int changed, Composer composer) {
        ComposableLambda composable = content;
        composer.startRestartGroup(1211945235);
        // When the low bits equal 2 and the composer allows skipping, the body is skipped and the
        // previous output kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Typography textStyleSet = TextStyles.bodyText;
            MaterialThemeKt.MaterialTheme(colors, null, textStyleSet, (Function2) composable, composer, 3462, 2);
        }
        // A non-null scope can be recomposed later; the block it gets reruns this function with
        // the same changed flags.
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new ThemedContentBlock(composable, changed));
        }
    }
}
