/*
 * Turns two asynchronous completion styles into the result of a suspended coroutine by resuming
 * the stored continuation from the callback. OkHttp calls onFailure or onResponse, and these
 * resume with an ApiResponse. A Play services Task calls onComplete, which resumes with the task's
 * result or its exception, or cancels the continuation. The continuation is given at construction
 * and is the only state the callbacks share.
 */
package api;

import ai.zalbemex.meeto.android.data.network.ApiResponse;
import ai.zalbemex.meeto.android.data.network.ApiResponseParser;

import java.io.IOException;

import okhttp3.ResponseBody;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlinx.coroutines.CancellableContinuation;

public final class ApiCallCallback implements Callback, OnCompleteListener {
    public final CancellableContinuation continuation;

    public ApiCallCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        ApiResponse apiResponse;
        // Any IOException, including one from a cancelled call, is reported as the networkError
        // constant, and the exception's details are dropped.
        apiResponse = ApiResponse.networkError;
        this.continuation.resumeWith(apiResponse);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ApiResponse apiResponse;
        try {
            try {
                ApiResponseParser apiResponseParser = new ApiResponseParser();
                ResponseBody responseBody = response.body();
                // A null body is parsed as the empty string, so the parser alone decides what an
                // empty envelope becomes.
                apiResponse = apiResponseParser.parseEnvelope(responseBody != null ? responseBody.string() : "");
            } catch (Throwable e) {
                // closeFinally closes the response without losing the original error, then the
                // rethrow sends that error on to the outer catch.
                CloseableKt.closeFinally(response, e);
                throw e;
            }
            // On success the response is closed here; on failure it was already closed at the
            // inner catch.
            response.close();
        } catch (Throwable e) {
            // Errors from reading, parsing or closing also become networkError, so a bad body
            // still resumes the waiting coroutine.
            apiResponse = ApiResponse.networkError;
        }
        this.continuation.resumeWith(apiResponse);
    }

    @Override
    public void onComplete(Task task) {
        Object failure;

        Exception exception = task.getException();
        // The exception is checked first. With none and the task canceled, cancel(null) is called
        // instead of resuming with a result.
        if (exception != null) {
            // createFailure wraps the exception, so resumeWith makes the awaiting coroutine throw
            // it.
            failure = ResultKt.createFailure(exception);
        } else if (task.isCanceled()) {
            this.continuation.cancel(null);
            return;
        } else {
            // The task's result is passed as the success value without any conversion.
            failure = task.getResult();
        }
        this.continuation.resumeWith(failure);
    }
}
