package app.compose.wrap;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

/**
 * {@code (Float, Offset, Float) -> Unit} lambda for zoom-pan gestures. The scale is multiplied by
 * the zoom factor and kept in [1, 4]; while zoomed in, the pan offset is added to the offset
 * states, otherwise the offsets are reset to zero.
 */
public final class StateScaleLambda implements Function3 {
    public final MutableState scale;
    public final MutableState offsetX;
    public final MutableState offsetY;

    public StateScaleLambda(MutableState scale, MutableState offsetX, MutableState offsetY) {
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public Object invoke(Object v1, Object v2, Object v3) {
        float s = ((Float) v1).floatValue();
        Offset panOffset = (Offset) v2;
        // The third argument is unboxed but unused, so a null or non-Float throws.
        Float f = (Float) v3;
        f.floatValue();

        scale.setValue(RangesKt.coerceIn(((Number) scale.getValue()).floatValue() * s, 1.0f, 4.0f));
        // The scale is read back after the set, so the check sees the stored value. For example, 2
        // times a zoom of 1.5 stores 3 and keeps panning, while a stored 1 resets the offsets.
        float newScale = ((Number) scale.getValue()).floatValue();
        if (newScale > 1.0f) {
            // The packed offset holds x in the high 32 bits and y in the low 32 bits.
            float nx = ((Number) offsetX.getValue()).floatValue() + Float.intBitsToFloat((int) (panOffset.getPackedValue() >> 32));
            offsetX.setValue(nx);
            // intBitsToFloat reinterprets the bits rather than converting the integer value.
            float ny = ((Number) offsetY.getValue()).floatValue() + Float.intBitsToFloat((int) (panOffset.getPackedValue() & 0xFFFFFFFFL));
            offsetY.setValue(ny);
        } else {
            Float zero = 0.0f;
            offsetX.setValue(zero);
            offsetY.setValue(zero);
        }
        return Unit.INSTANCE;
    }
}
