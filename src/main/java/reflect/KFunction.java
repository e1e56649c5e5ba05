/*
 * Adds the external, infix, inline and operator flags to the callable contract, and restates
 * isSuspend.
 */
package reflect;

import kotlin.Function;

public interface KFunction extends KCallable, Function
{

    public abstract boolean isExternal();


    public abstract boolean isInfix();


    public abstract boolean isInline();


    public abstract boolean isOperator();


    @Override
    public abstract boolean isSuspend();
}
