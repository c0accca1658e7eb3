/*
 * It has one method, so a lambda can implement it.
 */
package unnamed;

/** Called with the cause of a cancellation, or null. */
public interface CancellationCallback {
    void invoke(Throwable cause);
}
