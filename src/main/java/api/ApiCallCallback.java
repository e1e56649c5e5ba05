package api;

import ai.zalbemex.meeto.android.data.network.ApiResponse;
import ai.zalbemex.meeto.android.data.network.ApiResponseParser;

import java.io.IOException;

import m7.x_2;

import xc.Callback;
import xc.Response;

import ya.OnCompleteListener;
import ya.Task;

public final class ApiCallCallback implements Callback, OnCompleteListener {
    public final fc.k_2 continuation;

    public ApiCallCallback(fc.k_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    /**
     * Every IOException resumes the caller with networkError, and the exception itself is dropped.
     */
    @Override
    public void onFailure(bd.i_2 call, IOException iOException) {
        ApiResponse apiResponse;
        apiResponse = ApiResponse.networkError;
        this.continuation.resumeWith(apiResponse);
    }

    @Override
    public void onResponse(bd.i_2 call, Response response) {
        ApiResponse apiResponse;
        try {
            try {
                ApiResponseParser apiResponseParser = ApiResponse.Companion;
                x_2 responseBody = response.z;
                // A missing body is parsed as an empty string.
                apiResponse = apiResponseParser.parseEnvelope(responseBody != null ? responseBody.l() : "");
            } catch (Throwable e) {
                da.e_2.z(response, e);
                throw e;
            }
            response.close();
        } catch (Throwable e) {
            apiResponse = ApiResponse.networkError;
        }
        this.continuation.resumeWith(apiResponse);
    }

    @Override
    public void onComplete(Task task) {
        Object failure;

        Exception exception = task.getException();
        // The exception is checked first. With none and d set, m(null) is called instead of
        // resuming with a result.
        if (exception != null) {
            failure = fd.d_2.A(exception);
        } else if (((ya.q_2) task).d) {
            this.continuation.m(null);
            return;
        } else {
            failure = task.getResult();
        }
        this.continuation.resumeWith(failure);
    }
}
