package unnamed;

import java.util.ArrayList;

public final class RangeCheck implements BackStackOpGenerator {
    public final FragmentStackManager owner;
    public final int index;

    public RangeCheck(FragmentStackManager manager, int i) {
        this.owner = manager;
        this.index = i;
    }

    @Override
    public final boolean matches(ArrayList line, ArrayList arrayList) {
        FragmentStackManager manager = this.owner;
        StackFragment primary = manager.primaryFragment;
        int i = this.index;
        // With a primary fragment and a negative index, its child manager gets the first chance to
        // pop. If the child manager pops, this returns false without popping here.
        return (primary == null || i >= 0 || !primary.getChildManager().popBackStackImmediate()) ? manager.popState(line, arrayList, i, 1) : false;
    }
}
