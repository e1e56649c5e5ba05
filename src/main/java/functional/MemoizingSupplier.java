/*
 * Runs the final delegate on the first get and caches its result under double-checked locking.
 * Later calls return the cached value after one volatile read. Unlike the clearing variant, it
 * keeps the delegate for its whole life.
 */
package functional;

import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable
{

    public final Supplier delegate;

    /**
     * Transient, so a deserialized copy starts uninitialized and asks the delegate again on its
     * first get.
     */
    public transient volatile boolean initialized;


    /**
     * Published to other threads by the later volatile write of initialized.
     */
    public transient Object value;


    public MemoizingSupplier(Supplier supplier)
    {
        this.delegate = supplier;
    }


    @Override
    public final Object get()
    {
        if( !initialized )
        {
            synchronized( this )
            {
                if( !initialized )
                {
                    value = delegate.get();
                    initialized = true;
                    return value;
                }
            }
        }
        return value;
    }


    @Override
    public final String toString()
    {
        Object object;
        // Before the first get, this shows the delegate; after it, it shows the cached result.
        if( initialized )
        {
            String string = String.valueOf(value);
            // 25 is the length of the fixed wrapper text, and 19 below is the length of the outer
            // wrapper.
            StringBuilder sb = new StringBuilder(25 + string.length());
            sb.append("<supplier that returned ").append(string).append(">");
            object = sb.toString();
        }
        else object = delegate;
        String string2 = String.valueOf(object);
        StringBuilder sb2 = new StringBuilder(19 + string2.length());
        sb2.append("Suppliers.memoize(").append(string2).append(")");
        return sb2.toString();
    }

}
