/*
 * A Brush with one color value, set at construction and returned unchanged by getColor.
 */
package app.ui.text;

import app.coroutines.Brush;

public final class SolidColor implements Brush {
    public final long color;

    public SolidColor(long color) {
        this.color = color;
    }

    @Override
    public final long getColor() {
        return this.color;
    }
}
