/*
 * Supplies pointer-input handlers that run Compose tap detection with callbacks that do nothing,
 * so taps are recognised but cause no effect. Two shared instances exist, TAP with variant 0 and
 * DRAG with variant 1, and both take identical paths.
 */
package app.canvas;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerHandler implements PointerInputEventHandler {
    /**
     * DRAG also runs tap detection, the same as TAP; no drag detector is called.
     */
    public static final PointerHandler DRAG = new PointerHandler(1);
    public static final PointerHandler TAP = new PointerHandler(0);
    public final int variant;

    public PointerHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(PointerInputScope pointerScope, Continuation continuation) {
        switch (this.variant) {
            case 0:
                // The two nulls leave double-tap and long-press unset; the press lambda and the
                // tap lambda both just return Unit.
                Object detected = TapGestureDetectorKt.detectTapGestures(pointerScope, null, null, (press, offset, cont) -> Unit.INSTANCE, offset -> Unit.INSTANCE, continuation);
                // A suspended result is passed straight up so the caller can resume later;
                // otherwise the handler returns Unit.
                if (detected == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return detected;
                }
                return Unit.INSTANCE;
            default:
                Object detectedAgain = TapGestureDetectorKt.detectTapGestures(pointerScope, null, null, (press, offset, cont) -> Unit.INSTANCE, offset -> Unit.INSTANCE, continuation);
                if (detectedAgain == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return detectedAgain;
                }
                return Unit.INSTANCE;
        }
    }
}
