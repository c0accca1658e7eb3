/*
 * Each holder gets its own registry, created with it and never replaced.
 */
package unnamed;

/** Holds a listener registry. */
public class RegistryHolder {
    public final ListenerRegistry registry = new ListenerRegistry();
}
