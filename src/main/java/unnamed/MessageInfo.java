/*
 * LiteSchema casts each name to String and looks it up as a declared field of the message class.
 */
package unnamed;

/** A message's default instance and its fields by name: the n-th name is field number n. */
public final class MessageInfo {
    public final LiteMessageBase defaultInstance;
    public final Object[] fieldNames;

    public MessageInfo(LiteMessageBase defaultInstance, Object[] fieldNames) {
        this.defaultInstance = defaultInstance;
        this.fieldNames = fieldNames;
    }
}
