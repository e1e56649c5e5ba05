/*
 * Resumes a suspended RemoteApiClient.submitReport call: invokeSuspend stores the outcome in
 * result, sets the sign bit of label to mark the resume, and re-enters submitReport with six null
 * arguments and this continuation.
 */
package app.catalog;

import api.ApiException;

/**
 * Continuation for {@link RemoteApiClient#submitReport}.
 */
public final class GCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final RemoteApiClient owner;
    public Object result;
    public int label;

    public GCallContinuation(RemoteApiClient owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.submitReport(null, null, null, null, null, null, this);
    }
}
