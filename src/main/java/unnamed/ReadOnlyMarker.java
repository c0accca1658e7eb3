package unnamed;

/** Marks a read-only collection or iterator. */
public interface ReadOnlyMarker {
}
