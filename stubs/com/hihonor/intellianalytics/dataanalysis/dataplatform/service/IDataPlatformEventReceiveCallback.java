package com.hihonor.intellianalytics.dataanalysis.dataplatform.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.EventReceiveResult;

/**
 * Stand-in for the data platform's event receive callback interface (an AIDL interface of the
 * phone's awareness app): the receiver's answer to a bulk of events.
 */
public interface IDataPlatformEventReceiveCallback extends IInterface {
    void onResponse(EventReceiveResult result) throws RemoteException;

    /**
     * Local implementation base of the callback.
     */
    abstract class Stub extends Binder implements IDataPlatformEventReceiveCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
