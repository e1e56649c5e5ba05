/*
 * Holds three composable lambdas built once in the static initializer. Each wraps one
 * StateKeyLambdas constant with its own fixed integer key and the flag false.
 */
package app.editor;

import composition.ComposableLambda;

public abstract class StateKeys {
public static final ComposableLambda primaryKey;
public static final ComposableLambda secondaryKey;
public static final ComposableLambda tertiaryKey;

static {
    StateKeyLambdas primary = StateKeyLambdas.PRIMARY;
    primaryKey = new ComposableLambda(-1521130142, primary, false);
    StateKeyLambdas secondary = StateKeyLambdas.SECONDARY;
    secondaryKey = new ComposableLambda(530226961, secondary, false);
    StateKeyLambdas tertiary = StateKeyLambdas.TERTIARY;
    tertiaryKey = new ComposableLambda(-2004084472, tertiary, false);
}
}
