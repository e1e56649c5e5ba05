/*
 * Joins the one-receiver property view with the descriptor flags, adding no members.
 */
package reflect;

public interface KProperty extends KProperty1, KPropertyDescriptor
{

}
