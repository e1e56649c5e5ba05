/*
 * Coroutine exception handler, registered under the standard CoroutineExceptionHandler key, whose
 * handleException does nothing. Any exception routed to it is therefore dropped without logging.
 */
package app.errors;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class UnhandledErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
	private volatile Object _preHandler;

	public UnhandledErrorHandler() {
		super(CoroutineExceptionHandler.Key);
		this._preHandler = this;
	}

	@Override
	public final void handleException(CoroutineContext context, Throwable exception) {}
}
