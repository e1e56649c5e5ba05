/*
 * Function0 whose invoke returns null; INSTANCE is the single shared instance.
 */
package api;

import kotlin.jvm.functions.Function0;

public final class NullSupplier implements Function0 {
    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override
    public final Object invoke() {
        return null;
    }
}
