package app.catalog;

import api.ApiException;
import app.model.CardKind;
import hb.t_2;
import coroutines.c_2;

// Coroutine continuation for WorldRepository.createCard; the extra fields hold locals kept across suspension.
public final class ExchangeContinuation extends c_2 {
    public final WorldRepository owner;
    public int flags;
    public Object result;
    /**
     * These four fields are not set here and stay null until createCard writes them.
     */
    public t_2 request;
    public CardKind session;
    public String name;
    public String token;

    public ExchangeContinuation(WorldRepository owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws ApiException {
        this.result = result;
        // Sets the sign bit of flags and keeps the lower bits; result is stored before createCard
        // is re-entered.
        this.flags |= Integer.MIN_VALUE;
        return owner.createCard(null, null, null, null, null, this);
    }
}
