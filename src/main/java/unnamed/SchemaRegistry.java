/*
 * One shared instance caches a LiteSchema per message class, so the reflective field lookup runs
 * once per class.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** Builds each message class's schema once and keeps it. */
public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    private final ConcurrentHashMap<Class<?>, LiteSchema> schemas = new ConcurrentHashMap<>();

    public final LiteSchema schemaFor(Class<?> messageClass) {
        // If the constructor throws, computeIfAbsent stores nothing and the next call tries again.
        return this.schemas.computeIfAbsent(messageClass, LiteSchema::new);
    }
}
