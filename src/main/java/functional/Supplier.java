/*
 * Single-method source of an untyped Object, implemented by the suppliers in this package.
 */
package functional;

public abstract interface Supplier
{

    public abstract Object get();
}
