package app.canvas;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import z0.x1_2;

public final class PointerHandler implements PointerInputEventHandler {
    /**
     * TAP uses variant 0 and DRAG uses variant 1, yet both run the same detector call with the
     * same arguments.
     */
    public static final PointerHandler DRAG = new PointerHandler(1);
    public static final PointerHandler TAP = new PointerHandler(0);
    public final int variant;

    public PointerHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(a3.a0_2 pointerScope, kb.c_2 continuation) {
        switch (this.variant) {
            case 0:
                Object detected = x1_2.d(pointerScope, null, new r3.a0_2(15), continuation, 7);
                // A suspended result is passed straight up so the caller can resume later;
                // otherwise the handler returns gb.z_2.a.
                if (detected == lb.a_2.COROUTINE_SUSPENDED) {
                    return detected;
                }
                return gb.z_2.a;
            default:
                Object detectedAgain = x1_2.d(pointerScope, null, new r3.a0_2(15), continuation, 7);
                if (detectedAgain == lb.a_2.COROUTINE_SUSPENDED) {
                    return detectedAgain;
                }
                return gb.z_2.a;
        }
    }
}
