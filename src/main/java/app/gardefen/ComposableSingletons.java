/*
 * Holds two shared composable lambdas for the restart and continue button contents, created once
 * at class load so every use reuses the same instance.
 */
package app.gardefen;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

// Left out: existingTitleLambda and existingBodyLambda (ExistingCharacterContent does not build).
public abstract class ComposableSingletons {
    public static final ComposableLambdaImpl restartButtonLambda = new ComposableLambdaImpl(-1935718303, false, TextButtonContent.RESTART_BUTTON);

    public static final ComposableLambdaImpl continueButtonLambda = new ComposableLambdaImpl(-1805853725, false, TextButtonContent.CONTINUE_BUTTON);
}
