/*
 * Wraps any throwable in an ApiException with code -1, using "network_error" when the message is
 * null.
 */
package api;

public final class NetworkErrorMapper {
    public static ApiException map(Throwable th) {
        String message = th.getMessage();
        return new ApiException(-1, message == null ? "network_error" : message, th);
    }
}
