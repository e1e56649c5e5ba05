/*
 * Captures five arguments for ComplexContent.renderComplex. On every invoke it calls that method
 * again with them and with the composer passed as the first argument. The changed flags come from
 * w1.w_2.E(1), not from the second argument, and the sixth constructor argument is not kept.
 */
package app.canvas;

import app.compose.complex.ComplexContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart block that composes the content again with the captured arguments.
public final class ComplexRoot implements Function2 {
    public final Function0 countLabel;
    public final int errorDescription;
    public final boolean errorMessage;
    public final String primaryError;
    public final String secondaryError;

    public ComplexRoot(String str, String str2, int i, boolean z, Function0 action0, int i2) {
        primaryError = str;
        secondaryError = str2;
        errorDescription = i;
        errorMessage = z;
        countLabel = action0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w1.p_2 composer = (w1.p_2) obj;
        int updateChangedFlags = w1.w_2.E(1);
        ComplexContent.renderComplex(primaryError, secondaryError, errorDescription, errorMessage, countLabel, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
