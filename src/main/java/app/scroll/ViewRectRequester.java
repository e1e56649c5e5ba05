/*
 * Implements ScrollRequester by asking the Android View that hosts the node to show a rectangle.
 * It translates the bounds from action0 by the coordinates' position in the root and converts them
 * to an integer Rect. It then calls requestRectangleOnScreen and returns Unit without suspending.
 */
package app.scroll;

import android.graphics.Rect;
import android.view.View;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.DelegatableNode_androidKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class ViewRectRequester implements ScrollRequester {
    public final DelegatableNode node;

    public ViewRectRequester(DelegatableNode layoutNode) {
        this.node = layoutNode;
    }

    @Override
    public final Object bringIntoView(LayoutCoordinates layoutCoordinates, Function0 action0, Continuation continuation) {
        View viewOf = DelegatableNode_androidKt.requireView(this.node);
        long localToRoot = LayoutCoordinatesKt.positionInRoot(layoutCoordinates);
        Rect rect = null;
        androidx.compose.ui.geometry.Rect bounds = (androidx.compose.ui.geometry.Rect) action0.invoke();
        // The packed long holds the x float bits in its high 32 bits and y in its low 32. For
        // example, a root position of (10, 20) shifts a rect at (0,0,5,5) to (10,20,15,25).
        androidx.compose.ui.geometry.Rect translate = bounds != null ? bounds.translate(Float.intBitsToFloat((int) (localToRoot >> 32)), Float.intBitsToFloat((int) (localToRoot & 0xFFFFFFFFL))) : null;
        if (translate != null) {
            // The float to int casts truncate toward zero, so a left edge of 10.7 becomes 10 and a
            // right edge of 99.9 becomes 99.
            rect = new Rect((int) translate.getLeft(), (int) translate.getTop(), (int) translate.getRight(), (int) translate.getBottom());
        }
        if (rect != null) {
            // Passing false lets the view scroll with animation instead of jumping immediately.
            viewOf.requestRectangleOnScreen(rect, false);
        }
        return Unit.INSTANCE;
    }
}
