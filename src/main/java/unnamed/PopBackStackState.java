/*
 * Records one pending pop. Index -1 means the top record; any other index means every record above
 * it and, because popState always gets flag 1, the record at that index too.
 */
package unnamed;

import java.util.ArrayList;

public final class PopBackStackState implements BackStackOpGenerator {
    public final FragmentStackManager owner;
    public final int index;

    public PopBackStackState(FragmentStackManager manager, int index) {
        this.owner = manager;
        this.index = index;
    }

    @Override
    public final boolean generateOps(ArrayList records, ArrayList isRecordPop) {
        // The primary fragment is read when the pop runs, so one set after construction still
        // counts.
        StackFragment primary = this.owner.primaryFragment;
        // With a primary fragment and a negative index, its child manager gets the first chance to
        // pop. If the child manager pops, this returns false without popping here.
        return (primary == null || this.index >= 0 || !primary.getChildManager().popBackStackImmediate()) ? this.owner.popState(records, isRecordPop, this.index, 1) : false;
    }
}
