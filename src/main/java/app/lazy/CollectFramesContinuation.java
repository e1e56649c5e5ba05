/*
 * Resumes a suspended FrameCollector.collectFrames: invokeSuspend stores the outcome in result,
 * sets label's sign bit and re-enters collectFrames with this continuation. flow is a kb.j_2 slot
 * kept with it.
 */
package app.lazy;

/** Continuation for {@link FrameCollector#collectFrames}. */
public final class CollectFramesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FrameCollector owner;
    public kb.j_2 flow;

    public CollectFramesContinuation(FrameCollector owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        result = outcome;
        label |= Integer.MIN_VALUE;
        return owner.collectFrames(this);
    }
}
