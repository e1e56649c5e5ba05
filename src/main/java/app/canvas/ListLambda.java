/*
 * Replays an ImagePager call with a stored list and item content, as a Function2 taking a Composer
 * and a flags integer. Variant 0 and every other value make the same call with
 * updateChangedFlags(1), so variant never changes what is drawn.
 */
package app.canvas;

import java.util.List;

public final class ListLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int variant;
    public final List items;
    public final kotlin.jvm.functions.Function2 content;

    public ListLambda(List list, kotlin.jvm.functions.Function2 content, int changed, int variant) {
        this.variant = variant;
        this.items = list;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 must be a non-null Integer for the unboxing below; its value is not used.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                kotlin.jvm.functions.Function2 itemContent = this.content;
                // The list is passed as stored, so an empty list reaches ImagePager unchanged.
                CanvasScreenKt.ImagePager(this.items, itemContent, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                kotlin.jvm.functions.Function2 itemContent2 = this.content;
                CanvasScreenKt.ImagePager(this.items, itemContent2, composer, updateChangedFlags2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
