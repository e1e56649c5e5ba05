/*
 * Keeps the animated value states of one controller in a growable vector. From runEffect it starts
 * a StateMachineCoroutine bound to this controller, but only while isEnabled or isRunning is true.
 * The coroutine object is stored through the composer and rebuilt when h(this) reports true.
 */
package app.animation;

import app.layout.DispatchLambda;
import app.sync.StateMachineCoroutine;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Holds a vector of animated value states and, while enabled or running,
 * launches an effect bound to this controller.
 */
public final class AnimationController {

    public final w1.f1_2 isEnabled;
    public final w1.f1_2 isRunning;
    public long lastFrameTime;
    public final y1.e_2 animations;

    public AnimationController() {
        this.animations = new y1.e_2(new AnimatedValueState[16]);
        this.isRunning = w1.w_2.v(Boolean.FALSE);
        this.lastFrameTime = Long.MIN_VALUE;
        this.isEnabled = w1.w_2.v(Boolean.TRUE);
    }

    public void runEffect(int bits, w1.p_2 composer) {
        int changed = bits;
        composer.e0(-318043801);
        // The body is skipped only when F returns true and the low two bits of the combined flags
        // equal 2. With changed=0 that needs h(this) false (2|0=2). If h(this) is true the value
        // is 4, whose low bits are 0, and changed=1 gives 3, so both of those run the body.
        if ((((composer.h(this) ? 4 : 2) | changed) & 3) != 2 || !composer.F()) {
            boolean changedInstance;
            Object $composer = composer.Q();
            w1.t0_2 obj = w1.l_2.a;
            // The sentinel w1.l_2.a from Q means nothing is stored yet, so the value from
            // w1.w_2.v(null) is stored with n0 and reused on later passes.
            if ($composer == obj) {
                $composer = w1.w_2.v(null);
                composer.n0($composer);
            }
            w1.x0_2 mutableState = (w1.x0_2) $composer;
            // isEnabled starts TRUE, so the first pass takes this branch; it is skipped only when
            // both flags are false.
            if (((Boolean) isEnabled.getValue()).booleanValue() || ((Boolean) isRunning.getValue()).booleanValue()) {
                composer.c0(1719915818);
                changedInstance = composer.h(this);
                Object $composer2 = composer.Q();
                // A new StateMachineCoroutine is made when h(this) is true or nothing was stored;
                // otherwise the stored one is reused. Each new one gets the same mutableState
                // holder.
                if (changedInstance || $composer2 == obj) {
                    $composer2 = new StateMachineCoroutine(mutableState, this, (Continuation) null);
                    composer.n0($composer2);
                }
                w1.w_2.g(this, (Function2) $composer2, composer);
                composer.q(false);
            } else {
                composer.c0(1721436120);
                composer.q(false);
            }
        } else {
            composer.W();
        }
        w1.p1 restartGroup = composer.u();
        // When u returns a restart object, its d field gets a DispatchLambda holding the incoming
        // bits and this controller.
        if (restartGroup != null) {
            restartGroup.d = new DispatchLambda(changed, 16, this);
        }
    }
}
