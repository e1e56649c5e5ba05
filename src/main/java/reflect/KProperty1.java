/*
 * Property read from one receiver, with access to its getter and delegate for that receiver.
 */
package reflect;

import kotlin.jvm.functions.Function1;

public interface KProperty1 extends KPropertyDescriptor, Function1
{
	public abstract Object get(Object receiver);


    public abstract KPropertyGetter getGetter();


    public abstract Object getDelegate(Object receiver);
}
