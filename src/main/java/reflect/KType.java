/*
 * Type descriptor carrying only the annotations it inherits from Kotlin's annotated element.
 */
package reflect;

import kotlin.reflect.KAnnotatedElement;

public interface KType extends KAnnotatedElement
{

}
