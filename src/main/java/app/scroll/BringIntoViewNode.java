/*
 * Node that answers bring-into-view requests and identifies itself with a static KEY. computeRect
 * turns the bounds that action0 supplies into a rectangle in the node's root coordinates. It does
 * this only when the node's G flag is set, the node has been placed, and the target coordinates'
 * node also has G set. bringIntoView runs BringIntoViewLambda, together with a k_2 built from the
 * same arguments, inside a0_2.f. It hands the suspension result back to the caller. placed becomes
 * true in C and is never reset in this class.
 */
package app.scroll;

import androidx.lifecycle.p0_2;

import api.BringIntoViewLambda;

import app.network.k_2;

import fc.a0_2;

import g3.b2_2;
import g3.f1_2;
import g3.x_2;

import gb.Unit;

import i2.o_2;

import lb.CoroutineSingletons;

import z0.i_2;

public final class BringIntoViewNode extends o_2 implements ScrollRequester, x_2, b2_2 {
    public static final p0_2 KEY = new p0_2(18);
    public i_2 requester;
    public boolean placed;

    public static final o2.c_2 computeRect(BringIntoViewNode bringIntoViewNode, f1_2 layoutCoordinates, tb.a_2 action0) {
        // Gives no rectangle before C has run or while G is false.
        if (!bringIntoViewNode.G || !bringIntoViewNode.placed) {
            return null;
        }
        f1_2 rootCoordinatesOf = g3.f_2.w(bringIntoViewNode);
        if (!layoutCoordinates.T0().G) {
            layoutCoordinates = null;
        }
        // When the target's node lacks G, the coordinates were replaced with null above, and this
        // check returns null.
        if (layoutCoordinates == null) {
            return null;
        }
        // action0 is called only after every check has passed; null bounds also give null.
        o2.c_2 bounds = (o2.c_2) action0.invoke();
        if (bounds != null) {
            return bounds.h(rootCoordinatesOf.F(layoutCoordinates, false).c());
        }
        return null;
    }

    @Override
    public final Object bringIntoView(f1_2 layoutCoordinates, tb.a_2 action0, mb.c_2 continuation) {
        k_2 rectComputation = new k_2(this, layoutCoordinates, action0);
        Object coroutineScope = a0_2.f(new BringIntoViewLambda(this, layoutCoordinates, action0, rectComputation, null), continuation);
        // Passes the suspension marker through so that the caller suspends; any other result is
        // replaced by Unit.
        return coroutineScope == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutineScope : Unit.INSTANCE;
    }

    @Override
    public final Object m() {
        return KEY;
    }

    @Override
    public final boolean y0() {
        return false;
    }

    @Override
    public final void C(e3.x_2 placedCoordinates) {
        this.placed = true;
    }
}
