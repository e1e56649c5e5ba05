package app.catalog;

import ai.zalbemex.meeto.android.model.SaveStatus;

// Maps SaveStatus constants to the case indices used when switching over them.
public abstract class SaveStatusOrdinals {
    public static final int[] $SwitchMap$ai$zalbemex$meeto$android$model$SaveStatus;

    static {
        // Sized by the constant count, so any constant left unmapped reads 0.
        int[] map = new int[SaveStatus.values().length];
        try {
            // Each lookup is caught separately, so a constant missing at runtime leaves only its
            // own slot at 0.
            map[SaveStatus.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SaveStatus.DONE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$ai$zalbemex$meeto$android$model$SaveStatus = map;
    }
}
