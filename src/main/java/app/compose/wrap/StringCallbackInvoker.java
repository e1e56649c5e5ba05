/*
 * Calls a stored one-argument callback with a stored string and returns Unit, discarding whatever
 * the callback returns.
 */
package app.compose.wrap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * {@code () -> Unit} lambda that passes the captured string to the captured callback.
 */
public final class StringCallbackInvoker implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final String text;

    /**
     * Parameters arrive as mode, text, callback, which is not the field order; fields are assigned
     * by name.
     */
    public StringCallbackInvoker(int mode, String text, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public Object invoke() {
        // Every branch makes the same call, so no mode value, negative or above 3 included,
        // changes the outcome.
        switch (mode) {
            case 0:
                this.callback.invoke(this.text);
                break;
            case 1:
                this.callback.invoke(this.text);
                break;
            case 2:
                this.callback.invoke(this.text);
                break;
            case 3:
                this.callback.invoke(this.text);
                break;
            default:
                this.callback.invoke(this.text);
                break;
        }
        return Unit.INSTANCE;
    }
}
