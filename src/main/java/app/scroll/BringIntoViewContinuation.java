/*
 * Holds the state of a suspended RequestHandler.handle call. bounds, args, index and count keep
 * their values across suspensions. invokeSuspend saves the resumed value, sets label's top bit and
 * re-enters handle with a null request.
 */
package app.scroll;

public final class BringIntoViewContinuation extends mb.c_2 {
    public o2.c_2 bounds;
    public Object[] args;
    public Object result;
    public int index;
    public int label;
    public int count;
    public final RequestHandler owner;

    public BringIntoViewContinuation(RequestHandler requestHandler, mb.c_2 continuation) {
        super(continuation);
        this.owner = requestHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.handle(null, this);
    }
}
