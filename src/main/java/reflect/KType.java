package reflect;

/**
 * Extends KAnnotated and adds no members of its own.
 */
public interface KType extends KAnnotated
{

}
