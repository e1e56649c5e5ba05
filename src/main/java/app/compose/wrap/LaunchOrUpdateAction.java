package app.compose.wrap;

import androidx.compose.runtime.MutableState;

import app.lifecycle.tasks.LifecycleTaskContinuation;

import app.model.CardKind;

import app.model.WorldCard;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Fields are shared between two shapes and cast back according to kind. Each constructor must fill
 * them with the types its case casts to.
 * Left out: kind 1 (AppUtils.buildCardState, which no file holds); it throws when run.
 */
final class LaunchOrUpdateAction implements Function0 {
    // The variant field selects the work: 0 launches a coroutine task, 1 stores a card kind and reports the rebuilt card state.
    public final int kind;
    public final Object scopeOrValue;
    public final Object nameOrCallback;
    public final MutableState stateA;
    public final Object contentOrSource;
    public final MutableState stateB;
    public final MutableState stateC;
    public final Object actionOrState;

    public LaunchOrUpdateAction(CoroutineScope scope, String name, Function2 content, Function0 action, MutableState stateA, MutableState stateB, MutableState stateC) {
        this.kind = 0;
        this.scopeOrValue = scope;
        this.nameOrCallback = name;
        this.contentOrSource = content;
        this.actionOrState = action;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    /**
     * In this shape actionOrState holds a fourth MutableState, not a Function0.
     */
    public LaunchOrUpdateAction(CardKind value, Function1 callback, MutableState stateA, WorldCard source, MutableState stateB, MutableState stateC, MutableState state) {
        this.kind = 1;
        this.scopeOrValue = value;
        this.nameOrCallback = callback;
        this.stateA = stateA;
        this.contentOrSource = source;
        this.stateB = stateB;
        this.stateC = stateC;
        this.actionOrState = state;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 1 takes the launch path.
        switch (kind) {
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) scopeOrValue;
                String name = (String) nameOrCallback;
                Function2 content = (Function2) contentOrSource;
                Function0 action = (Function0) actionOrState;
                // The three states go to LifecycleTaskContinuation in constructor order A, B, C
                // along with the name, content and action.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LifecycleTaskContinuation(name, content, action, stateA, stateB, stateC, null, 1));
                return Unit.INSTANCE;
            }
            case 1: {
                throw new UnsupportedOperationException("kind 1 is left out of the build");
            }
        }
    }
}
