package unnamed;

/** Where extension fields would be looked up; the messages here declare none. */
public final class ExtensionLookup {
}
