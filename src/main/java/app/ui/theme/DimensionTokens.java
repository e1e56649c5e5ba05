package app.ui.theme;

import androidx.compose.ui.unit.TextUnitKt;

/**
 * Packed size constants; the static block converts 34 and 44 but keeps neither result.
 */
public abstract class DimensionTokens {
    public static final long Dimension11 = TextUnitKt.getSp(11);
    public static final long Dimension13 = TextUnitKt.getSp(13);
    public static final long Dimension15 = TextUnitKt.getSp(15);
    public static final long Dimension17 = TextUnitKt.getSp(17);
    public static final long Dimension19 = TextUnitKt.getSp(19);
    public static final long Dimension26 = TextUnitKt.getSp(26);

    static {
        TextUnitKt.getSp(34);
        TextUnitKt.getSp(44);
    }

    /**
     * Returns the same packed value used for the label style in TextStyles.
     */
    public static long getDimension11() {
        return Dimension11;
    }

    public static final androidx.compose.ui.unit.Dp cardRadius = (androidx.compose.ui.unit.Dp) TokenValues.dp(12f);
    public static final androidx.compose.ui.unit.Dp coverRadius = (androidx.compose.ui.unit.Dp) TokenValues.dp(8f);
    // Canvas sizes, read by Kotlin as TextUnit and Dp.
    public static final androidx.compose.ui.unit.TextUnit textSmall = (androidx.compose.ui.unit.TextUnit) TokenStyles.sp(13f);
    public static final androidx.compose.ui.unit.TextUnit textBody = (androidx.compose.ui.unit.TextUnit) TokenStyles.sp(15f);
    public static final androidx.compose.ui.unit.TextUnit textLarge = (androidx.compose.ui.unit.TextUnit) TokenStyles.sp(17f);
    public static final androidx.compose.ui.unit.Dp cornerRadius = (androidx.compose.ui.unit.Dp) TokenValues.dp(14f);
    /** Text sizes of the rewards screen: 15, 13 and 11 sp. */
    public static final androidx.compose.ui.unit.TextUnit TextLarge = (androidx.compose.ui.unit.TextUnit) TokenStyles.sp(15f);
    public static final androidx.compose.ui.unit.TextUnit TextMedium = (androidx.compose.ui.unit.TextUnit) TokenStyles.sp(13f);
    public static final androidx.compose.ui.unit.TextUnit TextSmall = (androidx.compose.ui.unit.TextUnit) TokenStyles.sp(11f);
    public static final androidx.compose.ui.unit.Dp RadiusCard = (androidx.compose.ui.unit.Dp) TokenValues.dp(14f);
    public static final androidx.compose.ui.unit.Dp RadiusButton = (androidx.compose.ui.unit.Dp) TokenValues.dp(14f);
    public static final androidx.compose.ui.unit.Dp RadiusHero = (androidx.compose.ui.unit.Dp) TokenValues.dp(SpacingTokens.Spacing24);
}
