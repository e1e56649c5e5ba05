/*
 * Optional that always holds a value: isPresent is always true and get returns the stored
 * reference. Equality, hashing and text all delegate to the reference.
 */
package functional;

public final class Present extends Optional
{

    public final Object reference;


    public Present(Object reference)
    {
        this.reference = reference;
    }


    @Override
    public final boolean isPresent()
    {
        return true;
    }


    @Override
    public final Object get()
    {
        return reference;
    }


    @Override
    public final boolean equals(Object object)
    {
        if( object instanceof Present )
        {
            Present other = ( Present ) object;
            // The reference must be non-null, since both equals and hashCode call methods on it.
            return reference.equals(other.reference);
        }
        return false;
    }


    @Override
    public final int hashCode()
    {
        // Adds a fixed constant to the reference's hash; int addition wraps on overflow.
        return 0x598df91c + reference.hashCode();
    }


    @Override
    public final String toString()
    {
        return "Optional.of(" + reference + ")";
    }
}
