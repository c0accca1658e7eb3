/*
 * Subclasses receive the cancellation cause and report whether they can be cancelled.
 */
package unnamed;

/** A handler told when the work it is attached to is cancelled. */
public abstract class CancelNode {
    public abstract void cancel(Throwable cause);

    public abstract boolean isCancellable();
}
