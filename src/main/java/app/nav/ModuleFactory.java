/*
 * Assembles an ah builder from seven injected sources: get() pulls a Context and six collaborators
 * from the stored providers, adds two fresh j5.b_2 values, and writes them all into builder
 * fields. Each get() call makes a new builder and asks every provider again.
 */
package app.nav;

import android.content.Context;

import app.sync.CooldownViewModel;

import com.google.android.gms.internal.ads.ah;

import java.util.concurrent.Executor;

import w1.x0_2;

public final class ModuleFactory implements g8.b_2 {

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * get() reads fields in exactly this shape: fourth as la.e_2 and the other six as fb.a_2.
     */
    public ModuleFactory(fb.a_2 first, fb.a_2 second, fb.a_2 third, la.e_2 fourth, fb.a_2 fifth, fb.a_2 sixth, fb.a_2 seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    /**
     * Arguments go to fields by name, not position: the third argument lands in sixth, the fifth
     * in seventh and the sixth in fourth.
     */
    public ModuleFactory(CooldownViewModel first, x0_2 second, fc.y_2 sixth, x0_2 third, g.t_2 seventh, x0_2 fourth, x0_2 fifth) {
        this.first = first;
        this.second = second;
        this.sixth = sixth;
        this.third = third;
        this.seventh = seventh;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public Object get() {
        Context context = (Context) ((fb.a_2) this.first).get();
        f8.d_2 storage = (f8.d_2) ((fb.a_2) this.second).get();
        l8.d_2 cache = (l8.d_2) ((fb.a_2) this.third).get();
        la.e_2 dispatcherProvider = (la.e_2) ((la.e_2) this.fourth).get();
        Executor executor = (Executor) ((fb.a_2) this.fifth).get();
        m8.c_2 scheduler = (m8.c_2) ((fb.a_2) this.sixth).get();
        // Built anew per call, so no two builders share these instances.
        j5.b_2 defaultSs = new j5.b_2(12, false);
        j5.b_2 defaultDs = new j5.b_2(11, false);
        l8.c_2 clock = (l8.c_2) ((fb.a_2) this.seventh).get();
        ah builder = new ah(0);
        builder.f = context;
        builder.a = storage;
        builder.b = cache;
        builder.c = dispatcherProvider;
        builder.d = executor;
        builder.e = scheduler;
        builder.g = defaultSs;
        builder.h = defaultDs;
        builder.i = clock;
        return builder;
    }
}
