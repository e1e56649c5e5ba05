package reflect;

import functions.Action0;

/**
 * A property read with no receiver, so get takes no argument.
 */
public interface KProperty0 extends KPropertyDescriptor, Action0
{
	public abstract Object get();

}
