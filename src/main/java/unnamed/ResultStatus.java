package unnamed;

/** The result of a pending call. */
public interface ResultStatus {
}
