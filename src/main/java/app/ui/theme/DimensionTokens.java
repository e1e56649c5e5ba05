package app.ui.theme;

import app.util2.AppUtils;

/**
 * Packed size constants; the static block converts 34 and 44 but keeps neither result.
 */
public abstract class DimensionTokens {
    public static final long Dimension11 = AppUtils.intToPackedLong(11);
    public static final long Dimension13 = AppUtils.intToPackedLong(13);
    public static final long Dimension15 = AppUtils.intToPackedLong(15);
    public static final long Dimension17 = AppUtils.intToPackedLong(17);
    public static final long Dimension19 = AppUtils.intToPackedLong(19);
    public static final long Dimension26 = AppUtils.intToPackedLong(26);

    static {
        AppUtils.intToPackedLong(34);
        AppUtils.intToPackedLong(44);
    }

    /**
     * Returns the same packed value used for the label style in TextStyles.
     */
    public static long getDimension11() {
        return Dimension11;
    }
}
