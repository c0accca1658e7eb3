/*
 * Freezing is one-way: no method makes a list modifiable again.
 */
package unnamed;

import java.util.List;

/** A repeated field's list, which can be frozen. */
public interface MessageList extends List<Object> {
    boolean isModifiable();

    void makeImmutable();
}
