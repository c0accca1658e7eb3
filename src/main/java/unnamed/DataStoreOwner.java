package unnamed;

/** The owner of a preferences data store. */
public class DataStoreOwner {
}
