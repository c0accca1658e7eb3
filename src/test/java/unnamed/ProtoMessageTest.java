/*
 * Tests ProtoMessage.parseFrom on hand-built protobuf wire bytes. Field 1's length-delimited
 * values come back, in order, as byte arrays in a list that rejects additions, and every other
 * field is skipped. Empty input and the default instance give no entries, while malformed input
 * throws InvalidMessageException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProtoMessageTest {
    @Test
    public void parsesTheRepeatedFieldFrozenAndSkipsOthers() throws Exception {
        // Field 1 "ab", field 2 varint 5, field 3 fixed32, field 1 "c".
        final byte[] bytes = {0x0A, 2, 'a', 'b', 0x10, 5, 0x1D, 1, 2, 3, 4, 0x0A, 1, 'c'};
        final MessageList entries = ProtoMessage.parseFrom(bytes).getUnknownFields();
        assertEquals(2, entries.size());
        assertArrayEquals(new byte[]{'a', 'b'}, (byte[]) entries.get(0));
        assertArrayEquals(new byte[]{'c'}, (byte[]) entries.get(1));
        // The returned list is read-only, so callers cannot change a parsed message through it.
        assertThrows(UnsupportedOperationException.class, () -> entries.add(new byte[0]));
    }

    @Test
    public void emptyBytesGiveAnEmptyMessage() throws Exception {
        assertTrue(ProtoMessage.parseFrom(new byte[0]).getUnknownFields().isEmpty());
        assertTrue(ProtoMessage.getDefaultInstance().getUnknownFields().isEmpty());
    }

    @Test
    public void badInputThrows() {
        // The first input declares 5 bytes but has only one left; the second is a single tag byte
        // with nothing after it.
        assertThrows(InvalidMessageException.class, () -> ProtoMessage.parseFrom(new byte[]{0x0A, 5, 'a'}));
        assertThrows(InvalidMessageException.class, () -> ProtoMessage.parseFrom(new byte[]{0x0B}));
    }
}
