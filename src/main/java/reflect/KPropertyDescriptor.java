/*
 * Extends the callable contract with lateinit and const flags for properties.
 */
package reflect;

public interface KPropertyDescriptor extends KCallable
{

    boolean isLateinit();


    boolean isConst();
}
