/*
 * Keeps a text's style, density and font resolver, and builds its MultiParagraphIntrinsics on
 * demand. layout stays null until updateLayout runs, so updateLayout must be called before layout
 * is read. The constructor fixes maxLines at Integer.MAX_VALUE, minLines at 1, overflow at 1 and
 * placeholders at an empty list.
 */
package app.ui.text;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.MultiParagraphIntrinsics;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.TextStyleKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import java.util.List;
import kotlin.collections.EmptyList;

public final class ParagraphLayoutCache {
    public final int overflow;
    public final Density density;
    public final AnnotatedString text;
    public final TextStyle textStyle;
    public final int maxLines;
    public final int minLines;
    public final boolean softWrap;
    public final FontFamily.Resolver fontFamilyResolver;
    public final List placeholders;
    public MultiParagraphIntrinsics layout;
    public LayoutDirection lastDensity;

    public ParagraphLayoutCache(AnnotatedString text, TextStyle textStyle,
                                Density density, boolean softWrap,
                                FontFamily.Resolver fontFamilyResolver,
                                int overflow) {
        this.text = text;
        this.textStyle = textStyle;
        this.maxLines = Integer.MAX_VALUE;
        this.minLines = 1;
        this.softWrap = softWrap;
        this.overflow = 1;
        this.density = density;
        this.fontFamilyResolver = fontFamilyResolver;
        this.placeholders = EmptyList.INSTANCE;
    }

    /**
     * Rebuilds when no layout exists yet, when density is a different instance, or when layout.getHasStaleResolvedFonts()
     * returns true. The density check compares references, so an equal but new object still forces
     * a rebuild.
     */
    public final void updateLayout(LayoutDirection density) {
        boolean needsUpdate = false;
        // The layout is read once into a local, so the checks and the rebuild work on one value.
        MultiParagraphIntrinsics layout = this.layout;
        if (layout == null) {
            needsUpdate = true;
        } else if (density != lastDensity) {
            needsUpdate = true;
        } else if (layout.getHasStaleResolvedFonts()) {
            needsUpdate = true;
        }

        if (needsUpdate) {
            // lastDensity records the direction used for this build, so the next call compares
            // against it.
            lastDensity = density;
            // The style's defaults are resolved against the direction passed in, so a change of
            // direction gives a different resolved style.
            TextStyle resolvedStyle = TextStyleKt.resolveDefaults(textStyle, density);
            layout = new MultiParagraphIntrinsics(text, resolvedStyle, placeholders,
                    this.density, fontFamilyResolver);
        }
        // When nothing is stale, the old layout is written back and the field stays unchanged.
        this.layout = layout;
    }
}
