/*
 * Holds one static n2_2, built when the class loads from an a0.f_2 created with 12.
 */
package app.ads;

import w1.n2_2;

public abstract class SessionFactories {
    public static final n2_2 factory;

    static {
        a0.f_2 lazyProvider = new a0.f_2(12);
        factory = new n2_2(lazyProvider);
    }
}
