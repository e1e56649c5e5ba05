package app.ui.theme;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.font.FontWeight;

/**
 * Built at class load from DimensionTokens, so DimensionTokens is initialized first.
 */
public abstract class TextStyles {
    public static final Typography bodyText;

    static {
        TextStyle baseSpan = TextStyleFactory.defaultStyle;
        TextStyle major = TextStyleFactory.createSpan(DimensionTokens.Dimension15, null, 6);
        TextStyle minor = TextStyleFactory.createSpan(DimensionTokens.Dimension13, null, 6);
        long dimension26 = DimensionTokens.Dimension26;
        FontWeight normal1 = FontWeight.Companion.getNormal();
        // Despite its name, this style uses the NORMAL style spec at Dimension26.
        TextStyle bold = TextStyleFactory.createStyled(dimension26, normal1, 0L, 4);
        long dimension17 = DimensionTokens.Dimension17;
        FontWeight normal2 = FontWeight.Companion.getNormal();
        TextStyle emphasized = TextStyleFactory.createStyled(dimension17, normal2, 0L, 4);
        TextStyle labelingViz = TextStyleFactory.createSpan(DimensionTokens.Dimension11, FontWeight.Companion.getMedium(), 4);
        // Positional: bold, emphasized, major, minor and labelingViz fill the titleLarge,
        // titleMedium, bodyLarge, bodyMedium and labelSmall slots; the others keep material3's
        // defaults.
        Typography defaults = new Typography();
        bodyText = new Typography(defaults.getDisplayLarge(), defaults.getDisplayMedium(), defaults.getDisplaySmall(),
                defaults.getHeadlineLarge(), defaults.getHeadlineMedium(), defaults.getHeadlineSmall(),
                bold, emphasized, defaults.getTitleSmall(), major, minor, defaults.getBodySmall(),
                defaults.getLabelLarge(), defaults.getLabelMedium(), labelingViz);
    }

    public static TextStyle text(androidx.compose.ui.unit.TextUnit size) {
        return TextStyleFactory.style(size, null, null, null);
    }

    public static TextStyle text(androidx.compose.ui.unit.TextUnit size, FontWeight weight) {
        return TextStyleFactory.style(size, weight, null, null);
    }

    public static TextStyle label(androidx.compose.ui.unit.TextUnit size, FontWeight weight, androidx.compose.ui.unit.TextUnit letterSpacing) {
        return TextStyleFactory.style(size, weight, null, letterSpacing);
    }

    public static TextStyle paragraph(androidx.compose.ui.unit.TextUnit size, FontWeight weight) {
        return TextStyleFactory.style(size, weight, null, null);
    }

    public static TextStyle paragraph(androidx.compose.ui.unit.TextUnit size, FontWeight weight, androidx.compose.ui.unit.TextUnit lineHeight) {
        return TextStyleFactory.style(size, weight, lineHeight, null);
    }

    // Canvas text styles: the body and display faces at a size and weight.
    public static final TextStyle base = TokenStyles.style(TextStyleFactory.defaultStyle, DimensionTokens.textLarge, null);

    public static TextStyle body(androidx.compose.ui.unit.TextUnit size) {
        return body(size, null);
    }

    public static TextStyle body(androidx.compose.ui.unit.TextUnit size, FontWeight weight) {
        return TokenStyles.style(TextStyleFactory.defaultStyle, size, weight);
    }

    public static TextStyle display(androidx.compose.ui.unit.TextUnit size) {
        return display(size, null);
    }

    public static TextStyle display(androidx.compose.ui.unit.TextUnit size, FontWeight weight) {
        return TokenStyles.style(TextStyleFactory.defaultStyle, size, weight);
    }
}
