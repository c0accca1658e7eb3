package unnamed;

/** Marks the callbacks of a service binding. */
public interface BindingCallbacks {
}
