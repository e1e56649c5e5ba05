/*
 * Pointer input handler: for each receiver, it hands a PointerBlock built from the stored callback
 * to x1_2.d, together with the continuation.
 */
package app.canvas;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.sequence.PointerBlock;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import z0.x1_2;

public final class PointerHandler2 implements PointerInputEventHandler {

    public final Function0 pointerHandler;

    public PointerHandler2(Function0 action0) {
        this.pointerHandler = action0;
    }

    @Override
    public final Object invoke(a3.a0_2 receiver,
                               Continuation<? super Unit> $completion) {
        Object result = x1_2.d(receiver, null,
                new PointerBlock(this.pointerHandler, 16), $completion, 7);
        // A suspended marker is passed back unchanged; any other result of d is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) return result;
        return Unit.INSTANCE;
    }
}
