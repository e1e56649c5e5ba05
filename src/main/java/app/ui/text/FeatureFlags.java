package app.ui.text;

import androidx.compose.ui.input.key.Key_androidKt;

/**
 * Each constant is the Key of its Android key code. Letters do not follow index order: U, V and W
 * map to 279, 277 and 278. No two constants share an index.
 */
public abstract class FeatureFlags {
    /**
     * Find a key by its key-code argument, not by its letter.
     */
    public static final long FEATURE_A = Key_androidKt.Key(29);
    public static final long FEATURE_B = Key_androidKt.Key(31);
    public static final long FEATURE_C = Key_androidKt.Key(36);
    public static final long FEATURE_D = Key_androidKt.Key(50);
    public static final long FEATURE_E = Key_androidKt.Key(53);
    public static final long FEATURE_F = Key_androidKt.Key(52);
    public static final long FEATURE_G = Key_androidKt.Key(54);
    public static final long FEATURE_H = Key_androidKt.Key(73);
    public static final long FEATURE_I = Key_androidKt.Key(21);
    public static final long FEATURE_J = Key_androidKt.Key(22);
    public static final long FEATURE_K = Key_androidKt.Key(19);
    public static final long FEATURE_L = Key_androidKt.Key(20);
    public static final long FEATURE_M = Key_androidKt.Key(92);
    public static final long FEATURE_N = Key_androidKt.Key(93);
    public static final long FEATURE_O = Key_androidKt.Key(122);
    public static final long FEATURE_P = Key_androidKt.Key(123);
    public static final long FEATURE_Q = Key_androidKt.Key(124);
    public static final long FEATURE_R = Key_androidKt.Key(66);
    public static final long FEATURE_S = Key_androidKt.Key(67);
    public static final long FEATURE_T = Key_androidKt.Key(112);
    public static final long FEATURE_U = Key_androidKt.Key(279);
    public static final long FEATURE_V = Key_androidKt.Key(277);
    public static final long FEATURE_W = Key_androidKt.Key(278);
    public static final long FEATURE_X = Key_androidKt.Key(61);
}
