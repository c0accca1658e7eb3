package unnamed;

/** Marks a function type. */
public interface FunctionType {
}
