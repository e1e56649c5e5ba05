/*
 * A property descriptor that can also be called as a two-argument function.
 */
package reflect;

import kotlin.jvm.functions.Function2;

public interface KMutableProperty extends KPropertyDescriptor, Function2
{

}
