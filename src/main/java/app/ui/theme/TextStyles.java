package app.ui.theme;

import r3.TextSpan;

import s1.TextStyleSet;

import v3.FontStyleSpec;

/**
 * Built at class load from DimensionTokens, so DimensionTokens is initialized first.
 */
public abstract class TextStyles {
    public static final TextStyleSet bodyText;

    static {
        TextSpan baseSpan = TextStyleFactory.defaultStyle;
        TextSpan major = TextStyleFactory.createSpan(DimensionTokens.Dimension15, null, 6);
        TextSpan minor = TextStyleFactory.createSpan(DimensionTokens.Dimension13, null, 6);
        long dimension26 = DimensionTokens.Dimension26;
        FontStyleSpec normal1 = FontStyleSpec.NORMAL;
        // Despite its name, this style uses the NORMAL style spec at Dimension26.
        TextSpan bold = TextStyleFactory.createStyled(dimension26, normal1, 0L, 4);
        long dimension17 = DimensionTokens.Dimension17;
        FontStyleSpec normal2 = FontStyleSpec.NORMAL;
        TextSpan emphasized = TextStyleFactory.createStyled(dimension17, normal2, 0L, 4);
        TextSpan labelingViz = TextStyleFactory.createSpan(DimensionTokens.Dimension11, FontStyleSpec.MEDIUM, 4);
        // Positional: bold, emphasized, major, minor and labelingViz fill the first five slots in
        // that order.
        bodyText = new TextStyleSet(bold, emphasized, major, minor, labelingViz, 14655);
    }
}
