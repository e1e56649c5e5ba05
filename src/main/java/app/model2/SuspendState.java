/*
 * Keeps a map, key, head, tail and owner across a suspended jc1.a call. On resume it saves the
 * outcome, sets the top bit of state and calls jc1.a again with owner and this object.
 */
package app.model2;

import com.google.android.gms.internal.ads.jc1;

import java.util.LinkedHashMap;

public final class SuspendState extends mb.c_2 {
    public LinkedHashMap fields;
    public String key;
    public final jc1 owner;
    public gb.b_2 head;
    public jc1 tail;
    public int state;
    public Object result;

    public SuspendState(jc1 owner, mb.a_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return jc1.a(owner, null, this);
    }
}
