/*
 * Carries text-layout settings alongside a SegmentState and forwards layout passes to it.
 * applyLayout turns the incoming items into a mutable list and inserts a new PaddingItem in front.
 * It then lets state.policy lay out the combined list and passes the result to onLayout. Of the
 * stored fields, only state and onLayout are read here.
 */
package app.ui.text;

import app.coroutines.DensityProvider;
import app.coroutines.TextOverflow;
import com.google.android.gms.internal.ads.i1_2;
import hb.ListUtils;
import java.util.ArrayList;
import java.util.List;
import tb.ComposeFunction1;
import w3.LayoutPolicy;
import w3.PaddingItem;
import w3.ResolvedFontFamily;

public final class SegmentedLayout {
    public final SegmentState state;
    public final DensityProvider density;
    public final boolean softWrap;
    public final boolean maxLines;
    public final ResolvedFontFamily fontFamilyResolver;
    public final i1_2 placeholders;
    public final TextOverflow overflow;
    public final StyleHolder textStyle;
    public final PositionHolder layoutCache;
    public final int limit;
    public final ParagraphStyle defaultStyle;
    public final ComposeFunction1 onLayout;

    public SegmentedLayout(SegmentState segmentState, DensityProvider densityProvider,
                           ResolvedFontFamily fontFamilyResolver, boolean softWrap, boolean maxLines,
                           TextOverflow textOverflow, i1_2 placeholder, StyleHolder styleHolder,
                           PositionHolder positionHolder, ComposeFunction1 composeFunction1, int limit) {
        // defaultStyle always comes from TextMath.DEFAULT_STYLE, not from a constructor argument.
        ParagraphStyle defaultStyle = TextMath.DEFAULT_STYLE;
        this.state = segmentState;
        this.density = densityProvider;
        this.fontFamilyResolver = fontFamilyResolver;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.overflow = textOverflow;
        this.placeholders = placeholder;
        this.textStyle = styleHolder;
        this.layoutCache = positionHolder;
        this.defaultStyle = defaultStyle;
        this.onLayout = composeFunction1;
        this.limit = limit;
    }

    public final void applyLayout(List items) {
        LayoutPolicy policy = this.state.policy;
        ArrayList mutableItems = ListUtils.toMutableList(items);
        PaddingItem item = new PaddingItem();
        // Inserting at index 0 puts the padding first: items [a, b] reach the policy as [padding,
        // a, b].
        mutableItems.add(0, item);
        ResolvedFontFamily merged = policy.layout(mutableItems);
        // onLayout receives the policy's merged result, not the item list.
        this.onLayout.invoke(merged);
    }
}
