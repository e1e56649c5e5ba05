/*
 * Caches two ComposableLambdaImpl wrappers with fixed keys; composable1 runs the default body,
 * which itself themes composable0.
 */
package app.compose;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons {
    public static final ComposableLambdaImpl composable0 = new ComposableLambdaImpl(1609533215, false, ComposableLambda.APP_STATE_CONTENT);
    public static final ComposableLambdaImpl composable1 = new ComposableLambdaImpl(216343867, false, ComposableLambda.DEFAULT_CONTENT);
}
