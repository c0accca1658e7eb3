/*
 * It extends IOException, so parse failures take the same checked path as read errors; LiteSchema
 * throws it for bad tags, lengths and wire types.
 */
package unnamed;

import java.io.IOException;

/** Bytes that are not a valid protobuf message. */
public final class InvalidMessageException extends IOException {
    public InvalidMessageException(String message) {
        super(message);
    }

    public InvalidMessageException(String message, Throwable cause) {
        super(message, cause);
    }

    public static InvalidMessageException truncatedMessage() {
        return new InvalidMessageException("The input ended in the middle of a field: it is truncated, or a length is wrong.");
    }
}
