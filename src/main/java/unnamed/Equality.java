/*
 * Compares values that may be null; only the first argument's equals method is ever called.
 */
package unnamed;

public abstract class Equality {
    /** True when both are null or the first equals the second. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
