/*
 * Abstract base whose single untyped holder field holds something different depending on the
 * constructor used. Kind 3 stores a w_2.v(FALSE) value, kind 4 stores an ad.d_2 and any other kind
 * stores an ArrayList. The third constructor stores an h1_2. Most accessors cast holder to h1_2
 * and read one of its fields, so they work only on objects built by that constructor. createStream
 * instead requires kind 4. Subclasses supply the abstract lifecycle and value members.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.ks;
import com.google.android.gms.internal.ads.mt;

import java.util.ArrayList;

import v9.y_2;

import app.core.e1_2;
import app.core.h1_2;
import app.core.n0_2;
import app.core.r1_2;
import app.core.v0_2;
import app.core.y3_2;

import w1.m0_2;
import w1.w_2;

public abstract class BaseAdapter implements r1_2 {
    public Object holder;

    public BaseAdapter() {
    }

    public BaseAdapter(int kind) {
        // Every kind other than 3 or 4, including 0, falls to the ArrayList default.
        switch (kind) {
            case 3:
                this.holder = w_2.v(Boolean.FALSE);
                break;
            case 4:
                this.holder = new ad.d_2(this, 24);
                break;
            default:
                this.holder = new ArrayList<>();
                break;
        }
    }

    public BaseAdapter(h1_2 internals) {
        y_2.i(internals);
        this.holder = internals;
    }

    public abstract Object getInfo();

    public abstract String getName();

    public abstract Object getValue();

    public abstract void onAdLoaded(ks adData);

    public abstract void set(Object value);

    public abstract void setCallback(w0.r1_2 value);

    public abstract void start();

    public abstract void stop();

    @Override
    public e1_2 g() {
        // Reads the controller, passes it through h1_2.e, and then returns it; zzj and release
        // follow the same order.
        e1_2 controller = ((h1_2) this.holder).j;
        h1_2.e(controller);
        return controller;
    }

    /**
     * Searches the tree rooted at source depth-first. w1.a_2 children are compared to adInfo with
     * equals, and m0_2 children are searched recursively. A null child list counts as a match, but
     * an empty list gives false. For example, a source whose only child is an m0_2 that holds
     * adInfo returns true through the recursive call.
     */
    public boolean containsSource(m0_2 source, Object adInfo) {
        ArrayList listOfChildren = source.a;
        if (listOfChildren == null) {
            return true;
        }
        int count = listOfChildren.size();
        for (int i = 0; i < count; i++) {
            Object child = listOfChildren.get(i);
            if (child instanceof w1.a_2) {
                if (child.equals(adInfo)) {
                    return true;
                }
            } else if (child instanceof m0_2) {
                if (containsSource((m0_2) child, adInfo)) {
                    return true;
                }
            } else {
                // Any child that is neither a leaf nor a nested source stops the search with an
                // exception rather than being skipped.
                throw new IllegalStateException(("Unexpected child source info " + child).toString());
            }
        }
        return false;
    }

    public cb.b_2 createStream() {
        // Casts holder to ad.d_2, so this works only on objects built with kind 4.
        return mt.a.b((ad.d_2) this.holder);
    }

    @Override
    public va.c_2 c() {
        return ((h1_2) this.holder).f;
    }

    @Override
    public aa.a_2 zzb() {
        return ((h1_2) this.holder).n;
    }

    public v0_2 getDecoder() {
        v0_2 decoder = ((h1_2) this.holder).h;
        h1_2.b(decoder);
        return decoder;
    }

    public va.e_2 getAdConfig() {
        return ((h1_2) this.holder).g;
    }

    @Override
    public Context zza() {
        return ((h1_2) this.holder).a;
    }

    @Override
    public n0_2 zzj() {
        n0_2 logger = ((h1_2) this.holder).i;
        h1_2.e(logger);
        return logger;
    }

    public y3_2 getTransport() {
        y3_2 transport = ((h1_2) this.holder).l;
        h1_2.b(transport);
        return transport;
    }

    public void release() {
        e1_2 controller = ((h1_2) this.holder).j;
        h1_2.e(controller);
        // Fetches the controller exactly as g does, then calls r on it.
        controller.r();
    }

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void onSource(m0_2 source, Object adInfo) {
    }
}
