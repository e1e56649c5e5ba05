package app.network;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.common.ComposeHelpers;

import app.util2.PlatformLogger;

import xc.Callback;
import xc.HttpUrl;
import xc.Response;

/**
 * Gives the callback at most one of onResponse or onFailure and always tells the dispatcher that
 * this runnable finished.
 */
public final class NamedCallRunnable implements Runnable {
    public volatile AtomicInteger executions;
    public final Callback callback;
    public final Call call;

    public NamedCallRunnable(Call call, Callback callback) {
        this.call = call;
        this.callback = callback;
        this.executions = new AtomicInteger(0);
    }

    @Override
    public final void run() {
        String suffix = ((HttpUrl) this.call.request.url).redact();
        // The worker thread is named after the redacted URL while the call runs; the outer finally
        // puts the old name back, even when an exception is rethrown.
        String threadName = "OkHttp ".concat(suffix);
        Call call = this.call;
        Thread currentThread2 = Thread.currentThread();
        String oldName = currentThread2.getName();
        currentThread2.setName(threadName);
        try {
            call.timeout.enter();
            // Once the response has been handed to the callback, later failures are only logged
            boolean signalledCallback = false;
            try {
                Response response = call.execute();
                // Set before onResponse so that an IOException thrown by the callback itself is
                // only logged, not sent to onFailure as well.
                signalledCallback = true;
                this.callback.onResponse(call, response);
            } catch (IOException e) {
                if (signalledCallback) {
                    PlatformLogger.log(4, "Callback failure for " + Call.describe(call), e);
                } else {
                    this.callback.onFailure(call, e);
                }
            } catch (Throwable th) {
                // Any other throwable cancels the call, is reported wrapped in an IOException if
                // the callback has not been signalled yet, then rethrown.
                call.cancel();
                if (!signalledCallback) {
                    IOException canceledException = new IOException("canceled due to " + th);
                    ComposeHelpers.addSuppressedException(canceledException, th);
                    this.callback.onFailure(call, canceledException);
                }
                throw th;
            } finally {
                call.handle.dispatcher.finished(this);
            }
        } finally {
            currentThread2.setName(oldName);
        }
    }
}
