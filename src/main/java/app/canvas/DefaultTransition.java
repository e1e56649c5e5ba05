/*
 * Holds one shared e2.f_2, built once at class load from fixed arguments and
 * PlaceholderItem.instance.
 */
package app.canvas;

public abstract class DefaultTransition {
    public static final e2.f_2 transition = new e2.f_2(-864274910, PlaceholderItem.instance, false);
}
