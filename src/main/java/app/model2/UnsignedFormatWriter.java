package app.model2;

import com.google.android.gms.internal.ads.kc0;

/**
 * Always writes integers as unsigned decimal text; the flag only chooses whether l or f receives
 * it.
 */
public final class UnsignedFormatWriter extends kc0 {
    public final boolean unsigned;

    public UnsignedFormatWriter(b2.m_2 m, boolean unsigned) {
        super(m);
        this.unsigned = unsigned;
    }

    @Override
    public final void b(byte b) {
        boolean unsigned = this.unsigned;
        // Masking with 255 maps negative bytes to 128..255, so -1 is written as "255".
        String valueOf = String.valueOf(b & 255);
        if (unsigned) {
            l(valueOf);
        } else {
            f(valueOf);
        }
    }

    @Override
    public final void h(short s) {
        boolean unsigned = this.unsigned;
        // The same masking with 65535 turns a short -1 into "65535".
        String valueOf = String.valueOf(s & 65535);
        if (unsigned) {
            l(valueOf);
        } else {
            f(valueOf);
        }
    }

    @Override
    public final void d(int i) {
        boolean unsigned = this.unsigned;
        // A negative int such as -1 is written as "4294967295".
        String unsignedString = Integer.toUnsignedString(i);
        if (unsigned) {
            l(unsignedString);
        } else {
            f(unsignedString);
        }
    }

    @Override
    public final void e(long j) {
        boolean unsigned = this.unsigned;
        String unsignedString = Long.toUnsignedString(j);
        if (unsigned) {
            l(unsignedString);
        } else {
            f(unsignedString);
        }
    }
}
