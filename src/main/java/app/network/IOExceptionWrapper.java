package app.network;

import java.io.IOException;

/**
 * Carries an IOException as an unchecked exception; mutableCause starts equal to cause and can be
 * replaced later.
 */
public final class IOExceptionWrapper extends RuntimeException {
    public final IOException cause;
    public IOException mutableCause;

    public IOExceptionWrapper(IOException cause) {
        super(cause);
        this.cause = cause;
        this.mutableCause = cause;
    }
}
