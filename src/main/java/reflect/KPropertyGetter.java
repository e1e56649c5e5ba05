/*
 * Combines Kotlin's property getter with a one-argument function, declaring nothing more.
 */
package reflect;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public interface KPropertyGetter extends KProperty.Getter, Function1
{

}
