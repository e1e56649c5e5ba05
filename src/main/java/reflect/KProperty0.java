/*
 * Property descriptor read with no receiver, callable as a zero-argument function.
 */
package reflect;

import kotlin.jvm.functions.Function0;

public interface KProperty0 extends KPropertyDescriptor, Function0
{
	public abstract Object get();

}
