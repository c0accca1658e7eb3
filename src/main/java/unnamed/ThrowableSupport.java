/*
 * At class load, finds Throwable's public addSuppressed method that takes one Throwable by
 * scanning its methods with reflection. Keeps that method, or null when none matches. A second
 * scan for getSuppressed stops at the first match and stores nothing.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableSupport {
    public static final Method addSuppressedMethod;

    static {
        Method found;
        Method[] methods = Throwable.class.getMethods();
        int length = methods.length;
        int i = 0;
        while (true) {
            // found is reset on each pass, so it stays null if the loop runs past the last method.
            found = null;
            if (i >= length) {
                break;
            }
            found = methods[i];
            if (Equality.areEqual(found.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = found.getParameterTypes();
                if (parameterTypes.length == 1 && Equality.areEqual(parameterTypes[0], Throwable.class)) {
                    break;
                }
            }
            i++;
        }
        addSuppressedMethod = found;
        int length2 = methods.length;
        for (int i2 = 0; i2 < length2; i2++) {
            Method method = methods[i2];
            if (Equality.areEqual(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
