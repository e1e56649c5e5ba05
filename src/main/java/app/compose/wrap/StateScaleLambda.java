package app.compose.wrap;

import gb.z_2;
import o2.b_2;
import tb.f_2;
import w1.x0_2;

/**
 * {@code (Float, Offset, Float) -> Unit} lambda for zoom-pan gestures. The scale is multiplied by
 * the zoom factor and kept in [1, 4]; while zoomed in, the pan offset is added to the offset
 * states, otherwise the offsets are reset to zero.
 */
public final class StateScaleLambda implements f_2 {
    public final x0_2 scale;
    public final x0_2 offsetX;
    public final x0_2 offsetY;

    public StateScaleLambda(x0_2 scale, x0_2 offsetX, x0_2 offsetY) {
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public Object invoke(Object v1, Object v2, Object v3) {
        float s = ((Float) v1).floatValue();
        b_2 panOffset = (b_2) v2;
        // The third argument is unboxed but unused, so a null or non-Float throws.
        Float f = (Float) v3;
        f.floatValue();

        scale.setValue(x4.c_2.h(((Number) scale.getValue()).floatValue() * s, 1.0f, 4.0f));
        // The scale is read back after the set, so the check sees the stored value. For example, 2
        // times a zoom of 1.5 stores 3 and keeps panning, while a stored 1 resets the offsets.
        float newScale = ((Number) scale.getValue()).floatValue();
        if (newScale > 1.0f) {
            // The packed offset holds x in the high 32 bits and y in the low 32 bits.
            float nx = ((Number) offsetX.getValue()).floatValue() + Float.intBitsToFloat((int) (panOffset.a >> 32));
            offsetX.setValue(nx);
            // intBitsToFloat reinterprets the bits rather than converting the integer value.
            float ny = ((Number) offsetY.getValue()).floatValue() + Float.intBitsToFloat((int) (panOffset.a & 0xFFFFFFFFL));
            offsetY.setValue(ny);
        } else {
            Float zero = 0.0f;
            offsetX.setValue(zero);
            offsetY.setValue(zero);
        }
        return z_2.a;
    }
}
