/*
 * Mutable box for one value, so every holder of the same Holder sees a replacement.
 */
package app.persistent;

public final class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
