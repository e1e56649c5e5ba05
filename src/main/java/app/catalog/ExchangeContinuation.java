/*
 * Resumes a suspended createCard call: invokeSuspend records the resume value, sets the sign bit
 * of flags and re-enters createCard with five nulls and this object.
 */
package app.catalog;

import api.ApiException;
import app.model.CardKind;
import java.util.Map;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for WorldRepository.createCard; the extra fields hold locals kept across suspension.
public final class ExchangeContinuation extends ContinuationImpl {
    public final WorldRepository owner;
    public int flags;
    public Object result;
    /**
     * These four fields carry a Map, a CardKind and two strings on this object between
     * resumptions; they start null and nothing in this class sets them.
     */
    public Map request;
    public CardKind session;
    public String name;
    public String token;

    public ExchangeContinuation(WorldRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.createCard(null, null, null, null, null, this);
    }
}
