package app.ui.text;

import com.google.android.gms.internal.ads.x5_2;
import d4.Density;
import d4.ResolvedDensity;
import hb.EmptyList;
import java.util.List;
import r3.PhoneAction;
import r3.TextLayoutFactory;
import r3.TextStyle;
import v3.FontFamilyResolver;

/**
 * Holds a paragraph layout built from fixed text and style. updateLayout rebuilds it only when
 * needed.
 */
public final class ParagraphLayoutCache {
    public final int overflow;
    public final Density density;
    public final PhoneAction text;
    public final TextStyle textStyle;
    public final int maxLines;
    public final int minLines;
    public final boolean softWrap;
    public final FontFamilyResolver fontFamilyResolver;
    public final List placeholders;
    public x5_2 layout;
    public ResolvedDensity lastDensity;

    public ParagraphLayoutCache(PhoneAction text, TextStyle textStyle,
                                Density density, boolean softWrap,
                                FontFamilyResolver fontFamilyResolver,
                                int overflow) {
        this.text = text;
        this.textStyle = textStyle;
        // Lines are unbounded above with a minimum of one, and no placeholders are laid out.
        this.maxLines = Integer.MAX_VALUE;
        this.minLines = 1;
        this.softWrap = softWrap;
        this.overflow = 1;
        this.density = density;
        this.fontFamilyResolver = fontFamilyResolver;
        this.placeholders = EmptyList.INSTANCE;
    }

    /**
     * Rebuilds when no layout exists yet, when density is a different instance, or when layout.a()
     * returns true. The density check compares references, so an equal but new object still forces
     * a rebuild.
     */
    public final void updateLayout(ResolvedDensity density) {
        boolean needsUpdate = false;
        x5_2 layout = this.layout;
        if (layout == null) {
            needsUpdate = true;
        } else if (density != lastDensity) {
            needsUpdate = true;
        } else if (layout.a()) {
            needsUpdate = true;
        }

        if (needsUpdate) {
            lastDensity = density;
            // The style is resolved against the passed density, but the layout is built with the
            // constructor's density field.
            TextStyle resolvedStyle = TextLayoutFactory.resolve(textStyle, density);
            layout = new x5_2(text, resolvedStyle, placeholders,
                    this.density, fontFamilyResolver);
        }
        this.layout = layout;
    }
}
