package com.google.android.gms.common.api.internal;

import unnamed.ResultStatus;

/**
 * Plain stand-in for Google Play services' BasePendingResult, which is not rebuilt here: it holds
 * a result, which b() returns.
 */
public class BasePendingResult<R extends ResultStatus> {
    private R result;

    /**
     * Just stores the result, unlike Play services, whose setResult also wakes waiters and
     * callbacks.
     */
    public final void setResult(R result) {
        this.result = result;
    }

    public final R b() {
        return this.result;
    }
}
