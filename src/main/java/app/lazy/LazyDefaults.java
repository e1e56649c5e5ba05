/*
 * Constants built once: DEFAULT_SIZE packs all four bounds as zero, minimums included, so it
 * admits only a zero size.
 */
package app.lazy;

import androidx.compose.ui.unit.ConstraintsKt;

/** DEFAULT_INDEX = 0 and DEFAULT_SIZE = Constraints(maxWidth = 0, maxHeight = 0). */
public abstract class LazyDefaults {
    public static final int DEFAULT_INDEX = 0;
    public static final long DEFAULT_SIZE;

    static {
        DEFAULT_SIZE = ConstraintsKt.Constraints(0, 0, 0, 0);
    }
}
