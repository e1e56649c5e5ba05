/*
 * Mutable holder for one Integer, which is null until a value is set.
 */
package app.ui.text;

public final class PositionHolder {
    public Integer value;
}
