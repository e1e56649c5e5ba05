package app.ui.theme;

import p2.ColorValue;

/**
 * Static fields and the bare static blocks run top to bottom in source order; the blocks discard
 * their results, and only the calls themselves run.
 */
public abstract class ColorPalette {
    public static final long Color1 = ColorValue.fromLong(4278715398L);
    public static final long Color2 = ColorValue.fromLong(4279240720L);
    public static final long Color3 = ColorValue.fromLong(4279896590L);
    public static final long Color4 = ColorValue.fromLong(4280487700L);
    public static final long Color5 = ColorValue.fromLong(4280289808L);
    public static final long Color6 = ColorValue.fromLong(4282191904L);
    public static final long Color7 = ColorValue.fromLong(4284094504L);
    public static final long Color8 = ColorValue.fromLong(4287306286L);
    public static final long Color9 = ColorValue.fromLong(4288683573L);
    public static final long Color10 = ColorValue.fromLong(4290787627L);

    static {
        ColorValue.fromInt(1082858030);
    }

    /**
     * Written through fromInt, while the larger values go through fromLong.
     */
    public static final long Color11 = ColorValue.fromInt(529209902);
    public static final long Color12 = ColorValue.fromLong(4294967295L);
    public static final long Color13 = ColorValue.fromLong(4294307311L);
    public static final long Color14 = ColorValue.fromLong(4291078320L);
    public static final long Color15 = ColorValue.fromLong(4287258736L);
    public static final long Color16 = ColorValue.fromLong(4284103237L);
    public static final long Color17 = ColorValue.fromLong(4281257073L);
    public static final long Color18 = ColorValue.fromLong(4294155282L);
    public static final long Color19 = ColorValue.fromLong(4293348412L);

    static {
        ColorValue.fromInt(646650414);
        ColorValue.fromInt(441453116);
    }

    public static final long Color20 = ColorValue.fromLong(4280946198L);
    public static final long Color21 = ColorValue.fromLong(4278912264L);
    public static final long Color22 = ColorValue.fromLong(4281077527L);
    public static final long Color23 = ColorValue.fromLong(4279699472L);
    public static final long Color24 = ColorValue.fromInt(1800407612);
    public static final long Color25 = ColorValue.fromLong(4292893244L);
    public static final long Color26 = ColorValue.fromLong(4279043337L);
    public static final long Color27 = ColorValue.fromLong(2651982350L);
    public static final long Color28 = ColorValue.fromInt(318767103);
    public static final long Color29 = ColorValue.fromInt(234881023);
    public static final long Color30 = ColorValue.fromLong(4294242032L);
    public static final long Color31 = ColorValue.fromLong(4279634446L);

    /**
     * Callers of these getters get Color10 and Color4; AppTheme builds its scheme from the
     * constants directly, not through these getters.
     */
    public static long getPrimary() {
        return Color10;
    }

    public static long getSurface() {
        return Color4;
    }
}
