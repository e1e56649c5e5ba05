/*
 * Builds tables at class load that turn enum ordinals into small case numbers for switch
 * statements. Each store sits in its own try block that swallows NoSuchFieldError. A constant
 * missing at run time therefore leaves its slot at 0 instead of failing class initialization.
 */
package app.canvas;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // Indexed by Lifecycle.Event ordinal: ON_START maps to 1, ON_STOP to 2; every other event stays 0.
        int[] eventMap = new int[androidx.lifecycle.Lifecycle.Event.values().length];
        try {
            eventMap[androidx.lifecycle.Lifecycle.Event.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            eventMap[androidx.lifecycle.Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = eventMap;
        // The following maps are filled but never stored.
        int[] modeMap = new int[app.model.InputMode.values().length];
        // Slots 0 to 3 are written by fixed index, so InputMode needs at least four constants; the
        // catch blocks handle only NoSuchFieldError.
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Reading InputMode.DO is the step in this block that can raise NoSuchFieldError; the
            // store itself uses a fixed index.
            app.model.InputMode constant = app.model.InputMode.DO;
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            app.model.InputMode constant = app.model.InputMode.DO;
            modeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            app.model.InputMode constant = app.model.InputMode.DO;
            modeMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        // Here slot 3 gets 3 and slot 2 gets 4, so ordinals 0, 1, 2, 3 map to cases 1, 2, 4, 3.
        int[] kindMap = new int[app.model.EndingKind.values().length];
        try {
            kindMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            app.model.EndingKind.Companion companion = app.model.EndingKind.Companion;
            kindMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            app.model.EndingKind.Companion companion = app.model.EndingKind.Companion;
            kindMap[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            app.model.EndingKind.Companion companion = app.model.EndingKind.Companion;
            kindMap[2] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
