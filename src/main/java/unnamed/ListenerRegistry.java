/*
 * The copy-on-write list lets loops over listeners keep running while remove changes it; those
 * loops see a snapshot.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds registered listeners; remove takes one out. */
public final class ListenerRegistry {
    public final CopyOnWriteArrayList<RegisteredListener> listeners = new CopyOnWriteArrayList<>();

    public final void remove(RegisteredListener listener) {
        this.listeners.remove(listener);
    }
}
