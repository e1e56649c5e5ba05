package app.compose;

import e2.f_2;

/**
 * Each holder wraps one shared ComposableLambda instance under its own fixed key, created once at
 * class load.
 */
public abstract class ComposableSingletons {
    public static final f_2 composable0 = new f_2(1609533215, ComposableLambda.APP_STATE_CONTENT, false);
    public static final f_2 composable1 = new f_2(216343867, ComposableLambda.DEFAULT_CONTENT, false);
}
