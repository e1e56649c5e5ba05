/*
 * Static helpers for Compose group bookkeeping, small hash mixes and string building. Each hash
 * method computes (hash of value + a) * b, and int overflow wraps. Builder methods either return a
 * new StringBuilder for more appends or append to the caller's builder.
 */
package app.catalog;

import com.google.android.gms.common.util.Clock;
import android.os.Bundle;
import kotlin.jvm.functions.Function2;
import java.util.List;
import androidx.compose.runtime.Composer;

/**
 * 문자열 조립, 해시 계산, 컴포저 호출을 위한 공용 정적 헬퍼.
 */
public abstract class StringHelpers {

    /**
     * Each flag picks endNode when true and endReplaceGroup when false, applied in the order a, b,
     * d.
     */
    public static void writeFlags3(Composer c, boolean a, boolean b, boolean d) {
        if (a) c.endNode(); else c.endReplaceGroup();
        if (b) c.endNode(); else c.endReplaceGroup();
        if (d) c.endNode(); else c.endReplaceGroup();
    }

    /**
     * Integer.hashCode(a) is a itself, so a=1, b=2, c=31 gives (1+2)*31 = 93.
     */
    public static int hashInts(int a, int b, int c) {
        return (Integer.hashCode(a) + b) * c;
    }

    public static int hashStringMix(int a, int b, String s) {
        return (s.hashCode() + a) * b;
    }

    public static int hashList(int a, int b, List<?> list) {
        return (list.hashCode() + a) * b;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so true with a=0 and b=31 gives
     * 38161.
     */
    public static int hashBoolean(int a, int b, boolean d) {
        return (Boolean.hashCode(d) + a) * b;
    }

    /**
     * Long.hashCode combines the high and low 32 bits of v with XOR before the mix.
     */
    public static int hashLong(long v, int a, int b) {
        return (Long.hashCode(v) + a) * b;
    }

    /**
     * Closes the current node or group, opens a replace group keyed by idx, then returns the
     * composer's remembered value read after that start.
     */
    public static Object writeFlagAndFetch(int idx, Composer c, boolean b) {
        if (b) c.endNode(); else c.endReplaceGroup();
        c.startReplaceGroup(idx);
        return c.rememberedValue();
    }

    /**
     * The int sits between the strings: a=3, x="p", y="q" gives "p3q".
     */
    public static String concatIntPair(int a, String x, String y) {
        return new StringBuilder(x).append(a).append(y).toString();
    }

    public static String appendLongAndString(long v, String s, StringBuilder sb) {
        sb.append(v);
        sb.append(s);
        return sb.toString();
    }

    /**
     * new StringBuilder(a) throws NullPointerException when a is null, while the + in concat3
     * writes "null" instead.
     */
    public static String concat2(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat4(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    /**
     * Returns the whole text of the caller's builder, so any earlier contents stay at the front.
     */
    public static String appendIntAndStringGet(StringBuilder sb, int idx, String s) {
        sb.append(idx);
        sb.append(s);
        return sb.toString();
    }

    public static String appendTwoGet(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendFourGet(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static String appendBooleanAndStringGet(StringBuilder sb, boolean b, String s) {
        sb.append(b);
        sb.append(s);
        return sb.toString();
    }

    public static StringBuilder startIntMix(String a, int idx, String b, int flag, String c) {
        return new StringBuilder(a).append(idx).append(b).append(flag).append(c);
    }

    public static StringBuilder startLongPair(String a, String b, long v) {
        return new StringBuilder(a).append(v).append(b);
    }

    public static StringBuilder startThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * Unlike startIntMix, idx is appended right after a, before b, c and d.
     */
    public static StringBuilder startIntMixed(String a, String b, String c, int idx, String d) {
        return new StringBuilder(a).append(idx).append(b).append(c).append(d);
    }

    public static StringBuilder startFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Stores idx as the remembered value, then runs h through Composer.apply with resId as the
     * value passed to it.
     */
    public static void sendIntAndHandle(int idx, Composer c, int resId, Function2 h) {
        c.updateRememberedValue(idx);
        c.apply(resId, h);
    }

    /**
     * clock.getClass() throws NullPointerException on a null clock; the stored value comes from
     * System.currentTimeMillis, in milliseconds since the epoch.
     */
    public static void putTimestamp(Clock clock, Bundle b, String key) {
        clock.getClass();
        b.putLong(key, System.currentTimeMillis());
    }

    /**
     * Any non-null argument raises ClassCastException; null returns normally.
     */
    public static void requireNull(Object o) {
        if (o != null) throw new ClassCastException();
    }

    public static void appendIntMix(StringBuilder sb, int a, String b, int c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }
}
