package app.ui.theme;

/**
 * Spacing16 is 16.0f and Spacing24 is 24.0f, both set once in the static block.
 */
public abstract class SpacingTokens {
    public static final float Spacing16;
    public static final float Spacing24;

    static {
        int spacing = 16;
        Spacing16 = (float) spacing;
        int large = 24;
        Spacing24 = (float) large;
    }
}
