package unnamed;

import java.util.HashMap;

/** Metadata keys and the type of value each takes. */
public final class KeyTypeMap extends HashMap<String, Integer> {
}
