/*
 * Wraps a Play services pending result so it can be read as a ResultHolder. getResult delegates to
 * the wrapped object's b method.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultAdapter extends ResultHolder {
    public final BasePendingResult pendingResult;

    public PendingResultAdapter(BasePendingResult basePendingResult) {
        this.pendingResult = basePendingResult;
    }

    @Override
    public final ResultStatus getResult() {
        return this.pendingResult.b();
    }
}
