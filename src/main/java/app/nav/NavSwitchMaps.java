/*
 * Builds, once at class load, the MainTab ordinal table that enum switches index to get their case
 * label.
 */
package app.nav;

import androidx.lifecycle.Lifecycle;

// ordinal lookup tables for switches over enums
public abstract class NavSwitchMaps {
    public static final int[] $SwitchMap$app$nav$MainTab;

    static {
        // Ordinals 0, 1 and 2 map to 1, 2 and 3; any slot never written stays 0 and matches no
        // case.
        int[] tabMapping = new int[MainTab.values().length];
        try {
            tabMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MainTab home = MainTab.Home;
            tabMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MainTab home = MainTab.Home;
            tabMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] eventMapping = new int[Lifecycle.Event.values().length];
        try {
            eventMapping[Lifecycle.Event.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after the table is filled.
        $SwitchMap$app$nav$MainTab = tabMapping;
    }
}
