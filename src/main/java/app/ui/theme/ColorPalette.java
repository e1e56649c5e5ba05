package app.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Static fields and the bare static blocks run top to bottom in source order; the blocks discard
 * their results, and only the calls themselves run.
 */
public abstract class ColorPalette {
    public static final long Color1 = ColorKt.Color(4278715398L);
    public static final long Color2 = ColorKt.Color(4279240720L);
    public static final long Color3 = ColorKt.Color(4279896590L);
    public static final long Color4 = ColorKt.Color(4280487700L);
    public static final long Color5 = ColorKt.Color(4280289808L);
    public static final long Color6 = ColorKt.Color(4282191904L);
    public static final long Color7 = ColorKt.Color(4284094504L);
    public static final long Color8 = ColorKt.Color(4287306286L);
    public static final long Color9 = ColorKt.Color(4288683573L);
    public static final long Color10 = ColorKt.Color(4290787627L);

    static {
        ColorKt.Color(1082858030);
    }

    /**
     * Written through fromInt, while the larger values go through fromLong.
     */
    public static final long Color11 = ColorKt.Color(529209902);
    public static final long Color12 = ColorKt.Color(4294967295L);
    public static final long Color13 = ColorKt.Color(4294307311L);
    public static final long Color14 = ColorKt.Color(4291078320L);
    public static final long Color15 = ColorKt.Color(4287258736L);
    public static final long Color16 = ColorKt.Color(4284103237L);
    public static final long Color17 = ColorKt.Color(4281257073L);
    public static final long Color18 = ColorKt.Color(4294155282L);
    public static final long Color19 = ColorKt.Color(4293348412L);

    static {
        ColorKt.Color(646650414);
        ColorKt.Color(441453116);
    }

    public static final long Color20 = ColorKt.Color(4280946198L);
    public static final long Color21 = ColorKt.Color(4278912264L);
    public static final long Color22 = ColorKt.Color(4281077527L);
    public static final long Color23 = ColorKt.Color(4279699472L);
    public static final long Color24 = ColorKt.Color(1800407612);
    public static final long Color25 = ColorKt.Color(4292893244L);
    public static final long Color26 = ColorKt.Color(4279043337L);
    public static final long Color27 = ColorKt.Color(2651982350L);
    public static final long Color28 = ColorKt.Color(318767103);
    public static final long Color29 = ColorKt.Color(234881023);
    public static final long Color30 = ColorKt.Color(4294242032L);
    public static final long Color31 = ColorKt.Color(4279634446L);

    /**
     * Callers of these getters get Color10 and Color4; AppTheme builds its scheme from the
     * constants directly, not through these getters.
     */
    public static long getPrimary() {
        return Color10;
    }

    public static long getSurface() {
        return Color4;
    }

    public static final androidx.compose.ui.graphics.Color Surface = (androidx.compose.ui.graphics.Color) TokenValues.color(Color4);
    public static final androidx.compose.ui.graphics.Color Accent = (androidx.compose.ui.graphics.Color) TokenValues.color(Color8);
    public static final androidx.compose.ui.graphics.Color TextPrimary = (androidx.compose.ui.graphics.Color) TokenValues.color(Color13);
    public static final androidx.compose.ui.graphics.Color TextSecondary = (androidx.compose.ui.graphics.Color) TokenValues.color(Color14);
    // Saves colours by role.
    public static final androidx.compose.ui.graphics.Color OnAccent = (androidx.compose.ui.graphics.Color) TokenValues.color(Color12);
    public static final androidx.compose.ui.graphics.Color TextAccent = (androidx.compose.ui.graphics.Color) TokenValues.color(Color10);
    public static final androidx.compose.ui.graphics.Color CardBorder = (androidx.compose.ui.graphics.Color) TokenValues.color(Color6);
    public static final androidx.compose.ui.graphics.Color PillBorder = (androidx.compose.ui.graphics.Color) TokenValues.color(Color28);
    public static final androidx.compose.ui.graphics.Color ProgressTrack = (androidx.compose.ui.graphics.Color) TokenValues.color(Color6);
    public static final androidx.compose.ui.graphics.Color ProgressFill = (androidx.compose.ui.graphics.Color) TokenValues.color(Color10);
    public static final androidx.compose.ui.graphics.Color surface = (androidx.compose.ui.graphics.Color) TokenValues.color(Color4);
    public static final androidx.compose.ui.graphics.Color surfaceVariant = (androidx.compose.ui.graphics.Color) TokenValues.color(Color3);
    public static final androidx.compose.ui.graphics.Color outline = (androidx.compose.ui.graphics.Color) TokenValues.color(Color6);
    public static final androidx.compose.ui.graphics.Color cardBorder = (androidx.compose.ui.graphics.Color) TokenValues.color(Color28);
    public static final androidx.compose.ui.graphics.Color accent = (androidx.compose.ui.graphics.Color) TokenValues.color(Color8);
    public static final androidx.compose.ui.graphics.Color actionText = (androidx.compose.ui.graphics.Color) TokenValues.color(Color10);
    public static final androidx.compose.ui.graphics.Color textPrimary = (androidx.compose.ui.graphics.Color) TokenValues.color(Color13);
    public static final androidx.compose.ui.graphics.Color textSecondary = (androidx.compose.ui.graphics.Color) TokenValues.color(Color14);
    // Canvas colours by role, read by Kotlin as Color.
    public static final androidx.compose.ui.graphics.Color background = (androidx.compose.ui.graphics.Color) TokenValues.color(Color1);
    public static final androidx.compose.ui.graphics.Color border = (androidx.compose.ui.graphics.Color) TokenValues.color(Color6);
    public static final androidx.compose.ui.graphics.Color primary = (androidx.compose.ui.graphics.Color) TokenValues.color(Color10);
    public static final androidx.compose.ui.graphics.Color textEmphasis = (androidx.compose.ui.graphics.Color) TokenValues.color(Color12);
    public static final androidx.compose.ui.graphics.Color textMuted = (androidx.compose.ui.graphics.Color) TokenValues.color(Color15);
    public static final androidx.compose.ui.graphics.Color textDisabled = (androidx.compose.ui.graphics.Color) TokenValues.color(Color16);
    public static final androidx.compose.ui.graphics.Color positive = (androidx.compose.ui.graphics.Color) TokenValues.color(Color17);
    public static final androidx.compose.ui.graphics.Color negative = (androidx.compose.ui.graphics.Color) TokenValues.color(Color19);
    public static final androidx.compose.ui.graphics.Color danger = (androidx.compose.ui.graphics.Color) TokenValues.color(Color19);
    public static final androidx.compose.ui.graphics.Color onDanger = (androidx.compose.ui.graphics.Color) TokenValues.color(Color12);
    public static final androidx.compose.ui.graphics.Color inputBackground = (androidx.compose.ui.graphics.Color) TokenValues.color(Color3);
    public static final androidx.compose.ui.graphics.Color inputBorder = (androidx.compose.ui.graphics.Color) TokenValues.color(Color6);
    public static final androidx.compose.ui.graphics.Color disabledBackground = (androidx.compose.ui.graphics.Color) TokenValues.color(Color5);
    public static final androidx.compose.ui.graphics.Color thumbnailBackground = (androidx.compose.ui.graphics.Color) TokenValues.color(Color2);
    public static final androidx.compose.ui.graphics.Color iconBackground = (androidx.compose.ui.graphics.Color) TokenValues.color(Color27);
    public static final androidx.compose.ui.graphics.Color iconBorder = (androidx.compose.ui.graphics.Color) TokenValues.color(Color28);
    // Home colours by role.
    public static final androidx.compose.ui.graphics.Color Background = (androidx.compose.ui.graphics.Color) TokenValues.color(Color1);
    public static final androidx.compose.ui.graphics.Color Border = (androidx.compose.ui.graphics.Color) TokenValues.color(Color6);
    public static final androidx.compose.ui.graphics.Color BorderSubtle = (androidx.compose.ui.graphics.Color) TokenValues.color(Color28);
    public static final androidx.compose.ui.graphics.Color Primary = (androidx.compose.ui.graphics.Color) TokenValues.color(Color10);
    public static final androidx.compose.ui.graphics.Color TextHighlight = (androidx.compose.ui.graphics.Color) TokenValues.color(Color12);
    public static final androidx.compose.ui.graphics.Color TextMuted = (androidx.compose.ui.graphics.Color) TokenValues.color(Color15);
    public static final androidx.compose.ui.graphics.Color IconButtonBackground = (androidx.compose.ui.graphics.Color) TokenValues.color(Color27);
    public static final androidx.compose.ui.graphics.Color IconButtonBorder = (androidx.compose.ui.graphics.Color) TokenValues.color(Color28);
    public static final androidx.compose.ui.graphics.Color Track = (androidx.compose.ui.graphics.Color) TokenValues.color(Color6);
    // Backdrop gradient colours (the app is dark throughout).
    public static final androidx.compose.ui.graphics.Color DarkBackground = (androidx.compose.ui.graphics.Color) TokenValues.color(Color1);
    public static final androidx.compose.ui.graphics.Color DarkSurface = (androidx.compose.ui.graphics.Color) TokenValues.color(Color4);
    public static final androidx.compose.ui.graphics.Color DarkPrimary = (androidx.compose.ui.graphics.Color) TokenValues.color(Color10);
    public static final androidx.compose.ui.graphics.Color DarkPrimaryGlow = (androidx.compose.ui.graphics.Color) TokenValues.color(Color25);
    public static final androidx.compose.ui.graphics.Color DarkAccent = (androidx.compose.ui.graphics.Color) TokenValues.color(Color8);
    public static final androidx.compose.ui.graphics.Color DarkGlowEdge = (androidx.compose.ui.graphics.Color) TokenValues.color(Color11);
    public static final androidx.compose.ui.graphics.Color DarkInk = (androidx.compose.ui.graphics.Color) TokenValues.color(Color13);
    public static final androidx.compose.ui.graphics.Color DarkInkMute = (androidx.compose.ui.graphics.Color) TokenValues.color(Color15);
}
