/*
 * Each fragment owns one child manager for its whole life, and PopBackStackState pops that child
 * stack before the parent's stack.
 */
package unnamed;

/** A fragment with its own child back stack. */
public class StackFragment {
    public final FragmentStackManager childManager = new FragmentStackManager();

    public final FragmentStackManager getChildManager() {
        return this.childManager;
    }
}
