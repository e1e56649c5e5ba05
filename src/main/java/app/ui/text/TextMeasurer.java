/*
 * Measures text with TextLayoutFactory under ConstraintsFactory.create(0, 0, 15). The width and
 * height are each rounded up by TextMath.ceilToInt and packed into one long with
 * AppUtils.packIntPair. measureSample measures SAMPLE_TEXT, built by StringPredicates.repeat(10,
 * "H"), on one line.
 */
package app.ui.text;

import app.util.AppUtils;
import cc.StringPredicates;
import d4.Density;
import d4.ConstraintsFactory;
import r3.TextLayoutFactory;
import r3.TextLayoutResult;
import r3.TextStyle;
import v3.FontFamilyResolver;

public abstract class TextMeasurer {
    public static final String SAMPLE_TEXT = StringPredicates.repeat(10, "H");

    public static final long measureText(TextStyle textStyle, Density density,
                                         FontFamilyResolver font, String text, int maxLines) {
        TextLayoutResult result = TextLayoutFactory.measure(text, textStyle, ConstraintsFactory.create(0, 0, 15), density, font, maxLines, 64);
        // The width comes from the paragraph and the height from the whole result.
        return AppUtils.packIntPair(TextMath.ceilToInt(result.paragraph.getWidth()), TextMath.ceilToInt(result.getHeight()));
    }

    public static long measureSample(TextStyle textStyle, Density density, FontFamilyResolver font) {
        return measureText(textStyle, density, font, SAMPLE_TEXT, 1);
    }
}
