package reflect;

import functions.ComposeFunction1;

/**
 * A property read through a receiver passed to get and getDelegate.
 */
public interface KProperty1 extends KPropertyDescriptor, ComposeFunction1
{
	public abstract Object get(Object receiver);


    public abstract KPropertyGetter getGetter();


    public abstract Object getDelegate(Object receiver);
}
