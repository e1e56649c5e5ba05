/*
 * Pointer-input handler that runs tap detection over three shared states. It passes a
 * GraphicsLayerAction built from them with variant 1 as the first callback of detectTapGestures,
 * the slot that signature uses for double taps.
 */
package app.compose.wrap;

import androidx.compose.runtime.MutableState;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import androidx.compose.ui.input.pointer.PointerInputScope;

import androidx.compose.foundation.gestures.TapGestureDetectorKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendPointerHandler implements PointerInputEventHandler {
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;

    public SuspendPointerHandler(MutableState stateA, MutableState stateB, MutableState stateC) {
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        // The press handler is a no-op that returns Unit at once, and the long-press and tap slots
        // are null.
        Object result = TapGestureDetectorKt.detectTapGestures(scope, (kotlin.jvm.functions.Function1) new GraphicsLayerAction(this.stateA, this.stateB, this.stateC, 1), null,
                (press, offset, cont) -> Unit.INSTANCE, null, continuation);
        // A suspended result must be returned unchanged so the caller can resume later; any
        // completed result is reported as Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
