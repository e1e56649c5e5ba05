package app.compose.wrap;

import app.ui.common.ComposeHelpers;
import gb.z_2;
import java.util.List;
import tb.a_2;
import tb.e_2;
import w1.w_2;

/**
 * Content lambda that forwards nine captured values to MediaCard.
 */
public final class ComplexTextLambda implements e_2 {
    public final String title;
    public final String subtitle;
    public final String label;
    public final a_2 callback;
    public final i2.p_2 modifier;
    public final float weight;
    public final String hint;
    public final List items;
    public final String description;
    public final int changedFlags;

    /**
     * The tenth parameter is ignored, and the last one is stored as changedFlags.
     */
    public ComplexTextLambda(String title, String subtitle, String label, a_2 callback, i2.p_2 modifier, float weight, String hint, List items, String description, int unused, int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.callback = callback;
        this.modifier = modifier;
        this.weight = weight;
        this.hint = hint;
        this.items = items;
        this.description = description;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        w1.p_2 composer = (w1.p_2) v1;
        ((Integer) v2).intValue();
        // E always gets 1 here. changedFlags is not merged into it; it is forwarded as MediaCard's
        // final argument instead.
        int c = w_2.E(1);
        ComposeHelpers.MediaCard(this.title, this.subtitle, this.label, this.callback, this.modifier, this.weight, this.hint, this.items, this.description, composer, c, this.changedFlags);
        return z_2.a;
    }
}
