/*
 * Context element registered under a static KEY that wraps a p_2 given at construction. G applies
 * the operation to the accumulator and this element. C, F and u pass their work on to vb.a_2
 * helpers. a ignores its count and returns source.J().
 */
package app.ads;

import androidx.lifecycle.p0_2;

import java.util.List;

import w1.p_2;

import x1.j0_2;

public final class ProviderElement implements j0_2, kb.f_2 {
    /**
     * A single static key, so every instance reports the same key from getKey.
     */
    public static final p0_2 KEY = new p0_2(19);
    public final p_2 source;

    public ProviderElement(p_2 composer) {
        this.source = composer;
    }

    @Override
    public final Object G(Object obj, tb.e_2 operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public final kb.f_2 C(kb.g_2 key) {
        return vb.a_2.H(this, key);
    }

    @Override
    public final kb.g_2 getKey() {
        return KEY;
    }

    @Override
    public final List a(Integer count) {
        // The count argument is ignored; the list always comes from source.J().
        return this.source.J();
    }

    @Override
    public final kb.h_2 F(kb.g_2 key) {
        return vb.a_2.T(this, key);
    }

    @Override
    public final kb.h_2 u(kb.h_2 context) {
        return vb.a_2.W(this, context);
    }
}
