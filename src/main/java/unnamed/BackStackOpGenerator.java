/*
 * Implementations append to both lists in step, one flag for each record added.
 */
package unnamed;

import java.util.ArrayList;

/** A pending back stack operation: it adds the records it pops, with a pop flag each. */
public interface BackStackOpGenerator {
    boolean generateOps(ArrayList records, ArrayList isRecordPop);
}
