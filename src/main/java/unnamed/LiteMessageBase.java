/*
 * Each message class registers its default instance once. LiteSchema and other code fetch it by
 * class and then ask it, through dynamicMethod's codes, for message info or new instances.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A lite protobuf message. dynamicMethod takes codes from 1: 1 memoized initialization, 3 message
 * info, 4 new instance, 5 builder, 6 default instance.
 */
public abstract class LiteMessageBase {
    private static final Map<Class<?>, LiteMessageBase> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(LiteMessageBase defaultInstance) {
        // Instances are keyed by runtime class, so a later registration for the same class
        // replaces the earlier one; a lookup for an unregistered class gets null.
        defaultInstances.put(defaultInstance.getClass(), defaultInstance);
    }

    public static LiteMessageBase defaultInstanceOf(Class<?> messageClass) {
        return defaultInstances.get(messageClass);
    }

    public final LiteMessageBase newMutableInstance() {
        return (LiteMessageBase) this.dynamicMethod(4);
    }

    public abstract Object dynamicMethod(int op);
}
