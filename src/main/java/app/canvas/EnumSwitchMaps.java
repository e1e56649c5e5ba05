package app.canvas;

/**
 * Switch lookup tables, filled once when the class loads.
 */
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$androidx$lifecycle$o_2;

    static {
        // Indexed by o_2 ordinal: ON_START maps to 1 and ON_STOP to 2. Every other event stays 0.
        int[] eventMap = new int[androidx.lifecycle.o_2.values().length];
        // Catching NoSuchFieldError lets the class load even when a constant is absent at runtime;
        // that slot then stays 0.
        try {
            eventMap[androidx.lifecycle.o_2.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            eventMap[androidx.lifecycle.o_2.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$o_2 = eventMap;
        // The following maps are filled but never stored.
        int[] modeMap = new int[a0.k_2.values().length];
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            a0.k_2 constant = a0.k_2.DO;
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            a0.k_2 constant = a0.k_2.DO;
            modeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            a0.k_2 constant = a0.k_2.DO;
            modeMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        int[] kindMap = new int[a0.e_2.values().length];
        try {
            kindMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            a0.d_2 companion = a0.e_2.Companion;
            kindMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            a0.d_2 companion = a0.e_2.Companion;
            kindMap[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            a0.d_2 companion = a0.e_2.Companion;
            kindMap[2] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
