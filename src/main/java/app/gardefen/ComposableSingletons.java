package app.gardefen;

import lambdas.ComposableLambda;

/**
 * Each lambda is created once at class load and then shared. It wraps one of the static content
 * instances under a fixed key.
 */
public abstract class ComposableSingletons {
    public static final ComposableLambda restartButtonLambda = new ComposableLambda(-1935718303, TextButtonContent.RESTART_BUTTON, false);

    public static final ComposableLambda continueButtonLambda = new ComposableLambda(-1805853725, TextButtonContent.CONTINUE_BUTTON, false);

    public static final ComposableLambda existingTitleLambda = new ComposableLambda(298850600, ExistingCharacterContent.EXISTING_TITLE, false);

    public static final ComposableLambda existingBodyLambda = new ComposableLambda(-1783700759, ExistingCharacterContent.EXISTING_BODY, false);
}
