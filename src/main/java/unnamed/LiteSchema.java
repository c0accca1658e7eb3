/*
 * SchemaRegistry builds one schema per message class. The constructor asks the registered default
 * instance for its MessageInfo and resolves each name to a reflective field. mergeFrom walks the
 * bytes from offset to limit with one shared cursor and appends each length-delimited value to its
 * field's list. makeImmutable freezes those lists once parsing is done.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Reads the protobuf wire format into a message class's repeated fields, resolved by name from
 * its MessageInfo: the n-th name is field number n. Each length-delimited entry of such a field
 * is added as its bytes; other fields are skipped by their wire type.
 */
public final class LiteSchema {
    private final Field[] fields;

    public LiteSchema(Class<?> messageClass) {
        // The class's default instance must be registered first; for an unregistered class this
        // line throws NullPointerException.
        final MessageInfo info = (MessageInfo) LiteMessageBase.defaultInstanceOf(messageClass).dynamicMethod(3);
        this.fields = new Field[info.fieldNames.length];
        try {
            for (int i = 0; i < this.fields.length; i++) {
                this.fields[i] = messageClass.getDeclaredField((String) info.fieldNames[i]);
                // This lets the parser read and replace private fields.
                this.fields[i].setAccessible(true);
            }
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void mergeFrom(Object message, byte[] data, int offset, int limit, ExtensionLookup extensions) throws IOException {
        // A one-element array serves as a cursor that the helpers advance in place.
        final int[] position = {offset};
        while (position[0] < limit) {
            final long tag = readVarint(data, position, limit);
            // Example: tag 0x12 is field 2 with wire type 2, which is length-delimited.
            final long number = tag >>> 3;
            if (number == 0) {
                throw new InvalidMessageException("Field number 0 is invalid.");
            }
            switch ((int) tag & 7) {
                case 0:
                    readVarint(data, position, limit);
                    break;
                case 1:
                    skip(position, limit, 8);
                    break;
                case 2:
                    final long length = readVarint(data, position, limit);
                    // A varint with its top bit set reads as a negative long.
                    if (length < 0) {
                        throw new InvalidMessageException("A length-delimited field has a negative length.");
                    }
                    final int from = position[0];
                    skip(position, limit, length);
                    // Field numbers above the known count are dropped; the cursor has already
                    // passed their bytes.
                    if (number <= this.fields.length) {
                        // The payload is copied, so the stored entry does not share the caller's
                        // array.
                        this.list(message, (int) number - 1).add(Arrays.copyOfRange(data, from, position[0]));
                    }
                    break;
                case 5:
                    skip(position, limit, 4);
                    break;
                default:
                    // Group markers 3 and 4, and the undefined types 6 and 7, end the parse here.
                    throw new InvalidMessageException("Wire type " + (tag & 7) + " is invalid.");
            }
        }
    }

    public final void makeImmutable(Object message) {
        try {
            for (Field field : this.fields) {
                ((MessageList) field.get(message)).makeImmutable();
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The messages here have no required fields. */
    public final boolean isInitialized(Object message) {
        return true;
    }

    /** The field's list, replaced by a modifiable one while it is frozen (as the shared EMPTY is). */
    private MessageList list(Object message, int index) {
        try {
            MessageList list = (MessageList) this.fields[index].get(message);
            // A frozen list cannot take entries, so a fresh list is stored in the field and used
            // from then on.
            if (!list.isModifiable()) {
                list = new ArrayMessageList();
                this.fields[index].set(message, list);
            }
            return list;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long readVarint(byte[] data, int[] position, int limit) throws InvalidMessageException {
        long value = 0;
        // A varint takes at most ten bytes, with shifts from 0 to 63.
        for (int shift = 0; shift < 64; shift += 7) {
            if (position[0] >= limit) {
                throw InvalidMessageException.truncatedMessage();
            }
            final byte b = data[position[0]++];
            value |= (long) (b & 0x7F) << shift;
            // A signed byte is non-negative exactly when its continuation bit is clear. Example:
            // bytes 0xAC 0x02 give 44 + 2·128 = 300.
            if (b >= 0) {
                return value;
            }
        }
        throw new InvalidMessageException("A varint is malformed.");
    }

    private static void skip(int[] position, int limit, long count) throws InvalidMessageException {
        // The comparison is done in long before the cast, so a huge length fails here instead of
        // wrapping the int cursor. Example: limit 10, cursor 8 and count 4 throw.
        if (count > limit - position[0]) {
            throw InvalidMessageException.truncatedMessage();
        }
        position[0] += (int) count;
    }
}
