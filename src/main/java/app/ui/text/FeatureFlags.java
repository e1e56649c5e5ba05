package app.ui.text;

import app.overscroll.FeatureBits;

/**
 * Each constant is FeatureBits.flag of its index. Letters do not follow index order: U, V and W
 * map to 279, 277 and 278. No two constants share an index.
 */
public abstract class FeatureFlags {
    /**
     * Find a flag by its index argument, not by its letter.
     */
    public static final long FEATURE_A = FeatureBits.flag(29);
    public static final long FEATURE_B = FeatureBits.flag(31);
    public static final long FEATURE_C = FeatureBits.flag(36);
    public static final long FEATURE_D = FeatureBits.flag(50);
    public static final long FEATURE_E = FeatureBits.flag(53);
    public static final long FEATURE_F = FeatureBits.flag(52);
    public static final long FEATURE_G = FeatureBits.flag(54);
    public static final long FEATURE_H = FeatureBits.flag(73);
    public static final long FEATURE_I = FeatureBits.flag(21);
    public static final long FEATURE_J = FeatureBits.flag(22);
    public static final long FEATURE_K = FeatureBits.flag(19);
    public static final long FEATURE_L = FeatureBits.flag(20);
    public static final long FEATURE_M = FeatureBits.flag(92);
    public static final long FEATURE_N = FeatureBits.flag(93);
    public static final long FEATURE_O = FeatureBits.flag(122);
    public static final long FEATURE_P = FeatureBits.flag(123);
    public static final long FEATURE_Q = FeatureBits.flag(124);
    public static final long FEATURE_R = FeatureBits.flag(66);
    public static final long FEATURE_S = FeatureBits.flag(67);
    public static final long FEATURE_T = FeatureBits.flag(112);
    public static final long FEATURE_U = FeatureBits.flag(279);
    public static final long FEATURE_V = FeatureBits.flag(277);
    public static final long FEATURE_W = FeatureBits.flag(278);
    public static final long FEATURE_X = FeatureBits.flag(61);
}
