/*
 * Subclasses decide how the current result is computed or stored.
 */
package unnamed;

/** Gives the current result of a pending call. */
public abstract class ResultHolder {
    public abstract ResultStatus getResult();
}
