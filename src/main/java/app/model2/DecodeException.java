/*
 * A JsonException subtype whose only constructor takes a message string.
 */
package app.model2;

public final class DecodeException extends kotlinx.serialization.json.internal.JsonException {
    public DecodeException(String str) {
        super(str);
    }
}
