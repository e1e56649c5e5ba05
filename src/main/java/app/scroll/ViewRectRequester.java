package app.scroll;

import android.graphics.Rect;
import android.view.View;

import g3.f1_2;
import g3.m_2;

import gb.Unit;

public final class ViewRectRequester implements ScrollRequester {
    public final m_2 node;

    public ViewRectRequester(m_2 layoutNode) {
        this.node = layoutNode;
    }

    @Override
    public final Object bringIntoView(f1_2 layoutCoordinates, tb.a_2 action0, mb.c_2 continuation) {
        View viewOf = g3.f_2.z(this.node);
        long localToRoot = layoutCoordinates.K(0L);
        Rect rect = null;
        o2.c_2 bounds = (o2.c_2) action0.invoke();
        o2.c_2 translate = bounds != null ? bounds.h(localToRoot) : null;
        if (translate != null) {
            // The int casts truncate toward zero, so 10.7 becomes 10.
            rect = new Rect((int) translate.a, (int) translate.b, (int) translate.c, (int) translate.d);
        }
        // Null bounds skip the request. This always returns Unit and never suspends.
        if (rect != null) {
            viewOf.requestRectangleOnScreen(rect, false);
        }
        return Unit.INSTANCE;
    }
}
