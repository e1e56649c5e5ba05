package reflect;

import functions.ComposeFunction1;

/**
 * A KCallableAccessor also typed as ComposeFunction1, with no members of its own.
 */
public interface KPropertyGetter extends KCallableAccessor, ComposeFunction1
{

}
