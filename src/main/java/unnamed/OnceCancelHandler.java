/*
 * Cancellation node that passes the cause to its callback at most once. A compare-and-set on an
 * atomic flag lets only the first cancel call, from any thread, invoke the callback; later calls
 * do nothing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceCancelHandler extends CancelNode {
    public final CancellationCallback continuation;
    private volatile int _invoked$volatile = 0;

    public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class, "_invoked$volatile");

    public OnceCancelHandler(CancellationCallback callback) {
        this.continuation = callback;
    }

    @Override
    public final void cancel(Throwable cause) {
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            this.continuation.invoke(cause);
        }
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }
}
