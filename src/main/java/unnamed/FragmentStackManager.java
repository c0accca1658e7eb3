/*
 * Pops go through PopBackStackState, which first offers the pop to the primary fragment's child
 * manager and only then moves records off this stack with popState. Popped records are handed back
 * in the caller's lists and are no longer kept here.
 */
package unnamed;

import java.util.ArrayList;

/** Keeps a back stack of records; the primary fragment's child stack pops first. */
public class FragmentStackManager {
    public final ArrayList<Object> backStack = new ArrayList<>();
    public StackFragment primaryFragment;

    /** Pops the top record, through the primary fragment's child stack when it has one to pop. */
    public final boolean popBackStackImmediate() {
        return new PopBackStackState(this, -1).generateOps(new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Moves records from the top of the back stack into records, each marked as a pop in
     * isRecordPop: a negative index takes the top one, else all above index, and index itself too
     * with flag 1 (inclusive). False when nothing is popped.
     */
    @SuppressWarnings("unchecked")
    public final boolean popState(ArrayList records, ArrayList isRecordPop, int index, int flags) {
        // Example with five records: index 2 and flags 0 give last 3, popping records 4 and 3;
        // flags 1 give last 2 and add record 2; index -1 gives last 4, only the top.
        final int last = index < 0 ? this.backStack.size() - 1 : (flags & 1) != 0 ? index : index + 1;
        // This catches an empty stack with a negative index (last is -1) and an index at or past
        // the top.
        if (last < 0 || last >= this.backStack.size()) {
            return false;
        }
        // Removing from the top down puts the newest record first in records and keeps the lower
        // indices valid while removing.
        for (int i = this.backStack.size() - 1; i >= last; i--) {
            records.add(this.backStack.remove(i));
            isRecordPop.add(Boolean.TRUE);
        }
        return true;
    }
}
