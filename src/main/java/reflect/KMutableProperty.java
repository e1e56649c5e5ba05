package reflect;

import functions.ComposeFunction2;

/**
 * A descriptor also typed as ComposeFunction2, with no members of its own.
 */
public interface KMutableProperty extends KPropertyDescriptor, ComposeFunction2
{

}
