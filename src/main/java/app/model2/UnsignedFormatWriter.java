/*
 * Overrides the four integer print methods of a JSON Composer so negative values come out as their
 * unsigned equivalents. Bytes and shorts are widened by masking, while ints and longs use the JDK
 * unsigned string helpers.
 */
package app.model2;

import kotlinx.serialization.json.internal.Composer;
import kotlinx.serialization.json.internal.InternalJsonWriter;

/**
 * Always writes integers as unsigned decimal text; the flag only chooses whether printQuoted or
 * print receives it.
 */
public final class UnsignedFormatWriter extends Composer {
    public final boolean unsigned;

    public UnsignedFormatWriter(InternalJsonWriter m, boolean unsigned) {
        super(m);
        this.unsigned = unsigned;
    }

    @Override
    public final void print(byte b) {
        boolean unsigned = this.unsigned;
        // Masking with 255 reads the byte as unsigned: (byte) -1 prints as 255, not -1.
        String valueOf = String.valueOf(b & 255);
        if (unsigned) {
            printQuoted(valueOf);
        } else {
            // This call resolves to the inherited print(String), not back to this method, so there
            // is no recursion.
            print(valueOf);
        }
    }

    @Override
    public final void print(short s) {
        boolean unsigned = this.unsigned;
        // Masking with 65535 reads the short as unsigned: (short) -1 prints as 65535.
        String valueOf = String.valueOf(s & 65535);
        if (unsigned) {
            printQuoted(valueOf);
        } else {
            print(valueOf);
        }
    }

    @Override
    public final void print(int i) {
        boolean unsigned = this.unsigned;
        // Integer.toUnsignedString(-1) yields 4294967295.
        String unsignedString = Integer.toUnsignedString(i);
        if (unsigned) {
            printQuoted(unsignedString);
        } else {
            print(unsignedString);
        }
    }

    @Override
    public final void print(long j) {
        boolean unsigned = this.unsigned;
        // Long.toUnsignedString(-1L) yields 18446744073709551615.
        String unsignedString = Long.toUnsignedString(j);
        if (unsigned) {
            printQuoted(unsignedString);
        } else {
            print(unsignedString);
        }
    }
}
