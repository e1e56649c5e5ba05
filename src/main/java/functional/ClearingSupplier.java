/*
 * Computes a value once from a delegate Supplier, caches it, and then drops the delegate. get uses
 * double-checked locking, so after the first call it reads the volatile flag and returns without
 * locking.
 */
package functional;

import java.util.Objects;

public final class ClearingSupplier implements Supplier
{

    /**
     * Has no constructor, so this must be assigned before the first get, or requireNonNull throws.
     */
    public volatile Supplier delegate;

    public volatile boolean initialized;


    /**
     * Not volatile; it is written before the volatile write of initialized, so any thread that
     * reads initialized as true also sees this value.
     */
    public Object value;


    @Override
    public final Object get()
    {
        if( !initialized )
        {
            synchronized( this )
            {
                // Rechecked under the lock so that two racing threads run the delegate only once.
                if( !initialized )
                {
                    Supplier supplier = delegate;
                    Objects.requireNonNull(supplier);
                    value = supplier.get();
                    initialized = true;
                    // The delegate is released once its value has been cached.
                    delegate = null;
                    return value;
                }
            }
        }
        return value;
    }


    @Override
    public final String toString()
    {
        // A null delegate means the value is already cached, so toString shows the value instead
        // of the delegate.
        Object object = delegate;
        if( object == null )
        {
            String string = String.valueOf(value);
            StringBuilder stringBuilder = new StringBuilder(25 + string.length());
            stringBuilder.append("<supplier that returned ").append(string).append(">");
            object = stringBuilder.toString();
        }
        String string2 = String.valueOf(object);
        StringBuilder stringBuilder2 = new StringBuilder(19 + string2.length());
        stringBuilder2.append("Suppliers.memoize(").append(string2).append(")");
        return stringBuilder2.toString();
    }

}
