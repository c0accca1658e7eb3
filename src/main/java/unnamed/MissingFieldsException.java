/*
 * It is unchecked, unlike InvalidMessageException, so callers need not declare it.
 */
package unnamed;

/** A message lacks required fields. */
public final class MissingFieldsException extends RuntimeException {
    public MissingFieldsException(String message) {
        super(message);
    }
}
