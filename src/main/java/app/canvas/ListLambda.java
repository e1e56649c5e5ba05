package app.canvas;

import java.util.List;

/**
 * Callback that draws ImagePager again with the captured list and item content.
 */
public final class ListLambda implements tb.e_2 {
    public final int variant;
    public final List items;
    public final tb.e_2 content;

    public ListLambda(List list, tb.e_2 content, int changed, int variant) {
        this.variant = variant;
        this.items = list;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w1.p_2 composer = (w1.p_2) obj;
        ((Integer) obj2).intValue();
        // Both branches call ImagePager the same way, so variant does not change what is drawn.
        switch (this.variant) {
            case 0:
                int updateChangedFlags = w1.w_2.E(1);
                tb.e_2 itemContent = this.content;
                CanvasScreenKt.ImagePager(this.items, itemContent, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = w1.w_2.E(1);
                tb.e_2 itemContent2 = this.content;
                CanvasScreenKt.ImagePager(this.items, itemContent2, composer, updateChangedFlags2);
                break;
        }
        return gb.z_2.a;
    }
}
