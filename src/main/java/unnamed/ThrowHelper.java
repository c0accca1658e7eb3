/*
 * Both methods always throw, so code after a call to them never runs; MetadataBuilder uses
 * illegalArgument for keys of the wrong type.
 */
package unnamed;

public abstract class ThrowHelper {
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Reached only when a state the code rules out turns up. */
    public static void unexpected() {
        throw new IllegalStateException("Unexpected state");
    }
}
