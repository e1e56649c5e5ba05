package app.auth;

import android.content.Context;

import app.catalog.WorldRepository;
import app.session.SessionState;
import app.session.SocialProvider;
import fc.CoroutineScope;
import fc.CoroutineUtils;
import gb.Unit;
import tb.Action0;
import tb.ComposeFunction2;
import w1.ComposeState;
import w1.MutableState2;

/**
 * Runs one of three sign-in steps chosen by kind. The fields are shared slots whose runtime types
 * depend on which constructor filled them, so each branch casts them back to what that constructor
 * stored.
 */
public final class SignInAction implements Action0 {
    public final int kind;
    public final CoroutineScope scope;
    public final Object store;
    public final Object context;
    public final Object callback;
    public final Object tag;
    public final MutableState2 state;
    public final ComposeState handle;
    public final String text;
    public final Object payload;

    // payload: repository; text = email; tag = code
    public SignInAction(WorldRepository repository, CoroutineScope scope, String email,
                        MutableState2 state, MutableState2 focus,
                        MutableState2 isSubmitting, MutableState2 error,
                        MutableState2 sendCountdown, MutableState2 code) {
        // This constructor always sets kind 2, so invoke takes the default branch. The slot casts
        // there depend on exactly these assignments.
        this.kind = 2;
        this.scope = scope;
        this.payload = repository;
        this.text = email;
        this.state = state; this.handle = focus;
        this.store = isSubmitting; this.context = error;
        this.callback = sendCountdown; this.tag = code;
    }

    // payload: viewModel; text = email; tag = code
    public SignInAction(AuthViewModel viewModel, CoroutineScope scope,
                        MutableState2 state, ComposeState handle,
                        SessionState sessionState, Context context,
                        ComposeFunction2 callback, String email, String code,
                        int kind) {
        // Pass only 0 or 1 here. Any other value reaches the default branch, which casts payload
        // to WorldRepository and throws ClassCastException on a view model.
        this.kind = kind;
        this.payload = viewModel;
        this.scope = scope;
        this.state = state; this.handle = handle;
        this.store = sessionState; this.context = context;
        this.callback = callback;
        this.text = email; this.tag = code;
    }

    @Override
    public final Object invoke() {
        // Kind 0 submits with Apple and kind 1 with Google. Every other value is treated as the
        // repository path.
        switch (kind) {
            case 0: {
                AuthViewModel viewModel = (AuthViewModel) payload;
                SessionState session = (SessionState) store;
                Context ctx = (Context) context;
                ComposeFunction2 callback = (ComposeFunction2) this.callback;
                String email = text;
                String code = (String) tag;
                SocialProvider provider = SocialProvider.APPLE;
                AuthScreens.submitAuth(viewModel, scope, state, handle, session, ctx, callback, email, code, provider);
                break;
            }
            case 1: {
                AuthViewModel viewModel = (AuthViewModel) payload;
                SessionState session = (SessionState) store;
                Context ctx = (Context) context;
                ComposeFunction2 callback = (ComposeFunction2) this.callback;
                String email = text;
                String code = (String) tag;
                SocialProvider provider = SocialProvider.GOOGLE;
                AuthScreens.submitAuth(viewModel, scope, state, handle, session, ctx, callback, email, code, provider);
                break;
            }
            default: {
                WorldRepository repository = (WorldRepository) payload;
                // Slots map by position from the repository constructor: focus, isSubmitting,
                // error, sendCountdown and code arrive under these local names.
                MutableState2 submissionState = (MutableState2) handle;
                MutableState2 submitting = (MutableState2) store;
                MutableState2 sendingCode = (MutableState2) context;
                MutableState2 sentCode = (MutableState2) callback;
                MutableState2 challengeId = (MutableState2) tag;
                AuthSignInCoroutine coroutine = new AuthSignInCoroutine(
                        repository, text, state, submissionState, submitting,
                        sendingCode, sentCode, challengeId, null);
                CoroutineUtils.launch(scope, null, null, coroutine, 3);
                break;
            }
        }
        // Every branch returns Unit, so callers get no result back from invoke.
        return Unit.INSTANCE;
    }

}
