/*
 * Holds one shared a0_2 instance, built once at class load from a0.f_2(4).
 */
package app.backhandler;

import w1.a0_2;

public abstract class AnimationDefaults {
    public static final a0_2 DEFAULT_SPEC;

    static {
        DEFAULT_SPEC = new a0_2(new a0.f_2(4));
    }
}
