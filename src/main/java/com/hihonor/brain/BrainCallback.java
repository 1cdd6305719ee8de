/*
 * Base class for result callbacks, and itself a binder stub. It can hold another BrainCallback to
 * forward to, which BrainClient sets and clears around its per-call timeout.
 */
package com.hihonor.brain;

import android.os.RemoteException;

import java.util.Map;

public abstract class BrainCallback extends IBrainCallback.Stub {
    protected BrainCallback resultCallback;

    public abstract void onResult(Map data) throws RemoteException;

    public void setResultCallback(BrainCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void clearResultCallback() {
        resultCallback = null;
    }

    public void onTimeout() {
        Logger.error("BrainCallback", "onTimeout");
    }
}
