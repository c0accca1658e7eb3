/*
 * It has one abstract method, so a lambda or method reference can implement it.
 */
package unnamed;

/** A function of no arguments. */
public interface Producer extends FunctionType {
    Object create();
}
