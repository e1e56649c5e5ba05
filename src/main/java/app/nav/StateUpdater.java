/*
 * Holds one string and one state cell, and when run it writes a new value to that cell. Variant 0
 * removes the string from the held set, and variants 1 to 3 replace the value with the string. Any
 * other variant adds the string if it is absent and removes it if it is present. The set variants
 * need a Set in the state, or the cast fails.
 */
package app.nav;

import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.Set;

import app.nav.MainScreenKt;
import report.ReportDialogKt;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class StateUpdater implements Function0 {
    public final int variant;
    public final String value;
    public final MutableState state;

    public StateUpdater(String string, MutableState mutableState, int n) {
        this.variant = n;
        this.value = string;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        int n = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        String string = this.value;
        switch (n) {
            case 0: {
                List reasons = ReportDialogKt.getReportReasons();
                // minus builds a new set, so the state sees a replaced value. For {a, b} and value
                // b, the state becomes {a}; a value that is not in the set leaves the contents
                // unchanged.
                mutableState.setValue(SetsKt.minus((Set) mutableState.getValue(), string));
                return unit;
            }
            case 1:
                mutableState.setValue(string);
                return unit;
            case 2:
                mutableState.setValue(string);
                return unit;
            case 3:
                mutableState.setValue(string);
                return unit;
            default: {
                Set routes = MainScreenKt.tabRoutes;
                // toggles the value in the selected set
                mutableState.setValue(((Set) mutableState.getValue()).contains(string)
                        ? SetsKt.minus((Set) mutableState.getValue(), string)
                        : SetsKt.plus((Set) mutableState.getValue(), string));
                return unit;
            }
        }
    }
}
