/*
 * Declares a reflective view of a callable: its parameters, return type, type parameters,
 * visibility, and its abstract, final, open and suspend flags.
 */
package reflect;

import java.util.List;
import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KVisibility;
import java.util.Map;

public interface KCallable extends KAnnotatedElement
{

    /**
     * Invokes the callable with positional arguments.
     */
    Object call(Object... args);


    List getParameters();


    KType getReturnType();


    List getTypeParameters();


    KVisibility getVisibility();


    boolean isAbstract();


    boolean isFinal();


    boolean isOpen();


    boolean isSuspend();


    /**
     * Invokes the callable with arguments keyed in a map instead of passed by position.
     */
    Object callBy(Map map);
}
