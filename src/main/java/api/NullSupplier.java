package api;

import tb.a_2;

/**
 * Always returns null and holds no state, so INSTANCE can be shared.
 */
public final class NullSupplier implements a_2 {
    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override
    public final Object invoke() {
        return null;
    }
}
