package unnamed;

/** The builder of a ProtoMessage. */
public final class ProtoMessageBuilder {
}
