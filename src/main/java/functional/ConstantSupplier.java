/*
 * Supplier that returns the value given at construction on every call. Its equality, hashing and
 * text all follow that value, which may be null.
 */
package functional;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier implements Supplier, Serializable
{

    public final Object value;


    public ConstantSupplier(Object object)
    {
        value = object;
    }


    @Override
    public final Object get()
    {
        return value;
    }


    @Override
    public final boolean equals(Object object)
    {
        if( object instanceof ConstantSupplier )
        {
            ConstantSupplier constantSupplier = ( ConstantSupplier ) object;
            // areEqual treats two nulls as equal, so two suppliers of null compare equal.
            return Intrinsics.areEqual(value, constantSupplier.value);
        }
        return false;
    }


    @Override
    public final int hashCode()
    {
        Object[] objectArray = new Object[]{ value };
        // Arrays.hashCode of a one-element array is 31 plus the value's hash, or 31 for null; a
        // value hashing to 5 gives 36.
        return Arrays.hashCode(objectArray);
    }


    @Override
    public final String toString()
    {
        String string = String.valueOf(value);
        // 22 is the length of the fixed text around the value, so the builder needs no resizing.
        StringBuilder stringBuilder = new StringBuilder(22 + string.length());
        stringBuilder.append("Suppliers.ofInstance(").append(string).append(")");
        return stringBuilder.toString();
    }

}
