/*
 * Abstract optional value: subclasses report whether a value exists and return it.
 */
package functional;

import java.io.Serializable;

public abstract class Optional implements Serializable
{

    public abstract boolean isPresent();


    public abstract Object get();
}
