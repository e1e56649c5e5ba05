package app.errors;

import fc.v_2;
import fc.w_2;

import kb.h_2;

public final class UnhandledErrorHandler extends kb.a_2 implements w_2 {
	private volatile Object _preHandler;

	public UnhandledErrorHandler() {
		super(v_2.t);
		this._preHandler = this;
	}

	/**
	 * Swallows every exception it receives; nothing is logged or rethrown.
	 */
	@Override
	public final void I(Throwable exception, h_2 context) {}
}
