/*
 * Reads always work, and every change goes through ensureModifiable, so a frozen list throws
 * UnsupportedOperationException and stays as it was. Freezing is one-way, which is what lets the
 * single frozen EMPTY be shared among many holders.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;

/** A MessageList on an ArrayList; once frozen, every change throws. EMPTY is frozen. */
public final class ArrayMessageList extends AbstractList<Object> implements MessageList {
    public static final ArrayMessageList EMPTY = new ArrayMessageList();

    static {
        // Done at class load, so EMPTY is never seen modifiable.
        EMPTY.makeImmutable();
    }

    private final ArrayList<Object> items = new ArrayList<>();
    private boolean modifiable = true;

    @Override
    public final Object get(int index) {
        return this.items.get(index);
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final void add(int index, Object element) {
        this.ensureModifiable();
        // Structural changes bump modCount so AbstractList's iterators fail fast if the list
        // changes under them.
        this.modCount++;
        this.items.add(index, element);
    }

    @Override
    public final Object set(int index, Object element) {
        this.ensureModifiable();
        // set is not a structural change, so modCount stays as it is.
        return this.items.set(index, element);
    }

    @Override
    public final Object remove(int index) {
        this.ensureModifiable();
        this.modCount++;
        return this.items.remove(index);
    }

    @Override
    public final boolean isModifiable() {
        return this.modifiable;
    }

    @Override
    public final void makeImmutable() {
        this.modifiable = false;
    }

    private void ensureModifiable() {
        if (!this.modifiable) {
            throw new UnsupportedOperationException();
        }
    }
}
