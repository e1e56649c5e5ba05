/*
 * Runs one deferred sign-in step when invoked, chosen by kind. Kinds 0 and 1 cast the stored
 * fields back to a view model, session, context, callback, email and code, then pass them with the
 * scope, state and handle to AuthScreensKt.submitAuth. Kind 0 uses the Apple provider and kind 1
 * uses Google. The generic fields hold different objects depending on the constructor, so each
 * branch must cast them in the layout its constructor used.
 */
package app.auth;

import android.content.Context;

import app.catalog.WorldRepository;
import repository.SocialSignIn;
import app.session.SocialProvider;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

// Left out: kind 2 (the repository sign-in coroutine, AuthSignInCoroutine, held by no file).
public final class SignInAction implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final Object store;
    public final Object context;
    public final Object callback;
    public final Object tag;
    public final MutableState state;
    public final State handle;
    public final String text;
    public final Object payload;

    // payload: repository; text = email; tag = code
    public SignInAction(WorldRepository repository, CoroutineScope scope, String email,
                        MutableState state, MutableState focus,
                        MutableState isSubmitting, MutableState error,
                        MutableState sendCountdown, MutableState code) {
        // This constructor always sets kind 2, so its instances reach the default branch of
        // invoke. Here store, context, callback and tag hold the submitting, error, countdown and
        // code states, and handle holds focus.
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
                        MutableState state, State handle,
                        SocialSignIn sessionState, Context context,
                        Function2 callback, String email, String code,
                        int kind) {
        // Kind comes from the caller. Only 0 and 1 have their own branch, so any other value falls
        // to the default branch, which casts the fields in the repository layout.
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
        switch (kind) {
            case 0: {
                AuthViewModel viewModel = (AuthViewModel) payload;
                SocialSignIn session = (SocialSignIn) store;
                Context ctx = (Context) context;
                Function2 callback = (Function2) this.callback;
                String email = text;
                String code = (String) tag;
                // The provider is the only difference between kinds 0 and 1; everything else is
                // forwarded unchanged.
                SocialProvider provider = SocialProvider.APPLE;
                AuthScreensKt.submitAuth(viewModel, scope, state, handle, session, ctx, callback, email, code, provider);
                break;
            }
            case 1: {
                AuthViewModel viewModel = (AuthViewModel) payload;
                SocialSignIn session = (SocialSignIn) store;
                Context ctx = (Context) context;
                Function2 callback = (Function2) this.callback;
                String email = text;
                String code = (String) tag;
                SocialProvider provider = SocialProvider.GOOGLE;
                AuthScreensKt.submitAuth(viewModel, scope, state, handle, session, ctx, callback, email, code, provider);
                break;
            }
            // Reached by the repository constructor's kind 2 and by any kind other than 0 or 1.
            default: {
                WorldRepository repository = (WorldRepository) payload;
                MutableState submissionState = (MutableState) handle;
                MutableState submitting = (MutableState) store;
                MutableState sendingCode = (MutableState) context;
                MutableState sentCode = (MutableState) callback;
                MutableState challengeId = (MutableState) tag;
                throw new UnsupportedOperationException("AuthSignInCoroutine: held by no file");
            }
        }
        // Unit is returned as the Function0 result for kinds 0 and 1.
        return Unit.INSTANCE;
    }

}
