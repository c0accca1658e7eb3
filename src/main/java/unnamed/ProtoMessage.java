/*
 * Protocol buffer lite message with one list field, whose default instance is registered when the
 * class loads. dynamicMethod answers the runtime's numbered requests: initialization state, field
 * layout, new instance, builder and default instance. parseFrom merges the bytes into a mutable
 * instance through the schema for this class, freezes it, turns each kind of parse failure into
 * InvalidMessageException, and then checks required fields.
 */
package unnamed;

import java.io.IOException;

public final class ProtoMessage extends LiteMessageBase {
    private static final ProtoMessage defaultInstance;
    /**
     * zzd starts as the shared empty list.
     */
    private MessageList zzd = ArrayMessageList.EMPTY;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        defaultInstance = protoMessage;
        LiteMessageBase.registerDefaultInstance(protoMessage);
    }

    @Override
    public final Object dynamicMethod(int op) {
        // op is 1-based. Op 1 reports an initialization state of 1, and op 2 and any unknown op
        // return null.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                // The runtime resolves the listed fields by name
                return new MessageInfo(defaultInstance, new Object[]{"zzd"});
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder();
            case 5:
                return defaultInstance;
        }
    }

    public final MessageList getUnknownFields() {
        return this.zzd;
    }

    public static ProtoMessage parseFrom(byte[] data) throws InvalidMessageException {
        LiteMessageBase message = defaultInstance.newMutableInstance();
        SchemaRegistry registry = SchemaRegistry.INSTANCE;
        int length = data.length;
        try {
            LiteSchema schema = registry.schemaFor(message.getClass());
            // Merges the whole array, starting at offset 0, with a fresh extension lookup.
            schema.mergeFrom(message, data, 0, length, new ExtensionLookup());
            schema.makeImmutable(message);
        } catch (InvalidMessageException e) {
            throw e;
        } catch (MissingFieldsException e) {
            throw new InvalidMessageException(e.getMessage());
        } catch (IOException e) {
            if (e.getCause() instanceof InvalidMessageException) {
                throw (InvalidMessageException) e.getCause();
            }
            throw new InvalidMessageException(e.getMessage(), e);
        } catch (IndexOutOfBoundsException unused) {
            throw InvalidMessageException.truncatedMessage();
        }
        // Op 1 always answers 1 here, so the parsed message is returned as initialized. A 0 would
        // mean uninitialized, and any other value would trigger a schema check.
        byte byteValue = (Byte) message.dynamicMethod(1);
        boolean initialized = true;
        if (byteValue != 1) {
            if (byteValue == 0) {
                initialized = false;
            } else {
                initialized = SchemaRegistry.INSTANCE.schemaFor(message.getClass()).isInitialized(message);
                message.dynamicMethod(2);
            }
        }
        if (initialized) {
            return (ProtoMessage) message;
        }
        MissingFieldsException missing = new MissingFieldsException("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
        throw new InvalidMessageException(missing.getMessage());
    }

    public static ProtoMessage getDefaultInstance() {
        return defaultInstance;
    }
}
