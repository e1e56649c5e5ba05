/*
 * Holds the state of a suspended ApiClient.requestStep call. invokeSuspend saves the resumed
 * value, sets label's top bit and re-enters requestStep with null arguments.
 */
package api;

public final class StepContinuation extends mb.c_2 {
	public b0.c_2 action;
	public Object result;
	public int label;
	public tb.c_2 function;
	public final ApiClient owner;

	public StepContinuation(ApiClient apiClient, mb.c_2 continuation) {
		super(continuation);
		this.owner = apiClient;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= 0x80000000;
		return this.owner.requestStep(null, null, null, this);
	}
}
